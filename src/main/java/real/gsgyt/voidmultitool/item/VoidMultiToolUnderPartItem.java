/*
 * Defines an item that always adds epic rarity and fire resistance to the properties it receives.
 */
package real.gsgyt.voidmultitool.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class VoidMultiToolUnderPartItem extends Item {
	public VoidMultiToolUnderPartItem(Properties properties) {
		super(properties.rarity(Rarity.EPIC).fireResistant());
	}

}
