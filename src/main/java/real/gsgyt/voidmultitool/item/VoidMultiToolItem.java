/*
 * Builds an item whose properties always end up with epic rarity and fire resistance, whatever the
 * caller set.
 */
package real.gsgyt.voidmultitool.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class VoidMultiToolItem extends Item {
	public VoidMultiToolItem(Properties properties) {
		super(properties.rarity(Rarity.EPIC).fireResistant());
	}

}
