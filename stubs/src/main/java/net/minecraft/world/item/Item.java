// Stand-in for Minecraft's Item: only what void_multi_tool calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
	private final Properties properties;

	public Item(Properties properties) {
		this.properties = properties;
	}
	@Override public Item asItem() { return this; }
	public Rarity getRarity() { return properties.rarity; }
	public boolean isFireResistant() { return properties.fireResistant; }
	public EquipmentSlot getEquippableSlot() { return properties.equippable; }
	/**
	 * A slash in the path stays as it is here, while Minecraft's description id turns it into a
	 * dot.
	 */
	public String getDescriptionId() { return "item." + properties.id.location().getNamespace() + "." + properties.id.location().getPath(); }
	@Override public String toString() { return properties.id.location().toString(); }

	public static class Properties {
		private ResourceKey<Item> id;
		private Rarity rarity = Rarity.COMMON;
		private boolean fireResistant;
		private EquipmentSlot equippable;

		public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
		public Properties rarity(Rarity rarity) { this.rarity = rarity; return this; }
		public Properties fireResistant() { this.fireResistant = true; return this; }
		public Properties equippable(EquipmentSlot slot) { this.equippable = slot; return this; }
	}
}
