// Stand-in for Minecraft's ItemStack: only what void_multi_tool calls.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null);
	private final Item item;

	public ItemStack(ItemLike item) { this.item = item == null ? null : item.asItem(); }
	public Item getItem() { return item; }
	public boolean isEmpty() { return item == null; }
	public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item); }
	/**
	 * Compares items only in this stub; the real one also checks count and components.
	 */
	public static boolean matches(ItemStack a, ItemStack b) { return a.item == b.item; }
}
