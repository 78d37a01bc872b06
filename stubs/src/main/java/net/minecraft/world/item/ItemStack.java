// Stand-in for Minecraft's ItemStack: only what void_multi_tool calls.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
	private final Item item;
	private final int count;

	public ItemStack(ItemLike item) { this(item, 1); }
	public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }
	public Item getItem() { return item; }
	public boolean isEmpty() { return item == null || count <= 0; }
	public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count); }
	public static boolean matches(ItemStack a, ItemStack b) { return a.isEmpty() ? b.isEmpty() : !b.isEmpty() && a.item == b.item && a.count == b.count; }
	@Override public String toString() { return isEmpty() ? "empty" : count + " " + item; }
}
