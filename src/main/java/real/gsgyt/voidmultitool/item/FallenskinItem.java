/*
 * Gives a shared base item three nested variants, each of which marks the properties it gets as
 * equippable in one slot (head, chest or legs) before passing them to Item, so the slot depends
 * only on which variant is built.
 */
package real.gsgyt.voidmultitool.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;

public abstract class FallenskinItem extends Item {
	protected FallenskinItem(Item.Properties properties) {
		super(properties);
	}

	public static class Helmet extends FallenskinItem {
		public Helmet(Item.Properties properties) {
			super(properties.equippable(EquipmentSlot.HEAD));
		}
	}

	public static class Chestplate extends FallenskinItem {
		public Chestplate(Item.Properties properties) {
			super(properties.equippable(EquipmentSlot.CHEST));
		}
	}

	public static class Leggings extends FallenskinItem {
		public Leggings(Item.Properties properties) {
			super(properties.equippable(EquipmentSlot.LEGS));
		}
	}
}
