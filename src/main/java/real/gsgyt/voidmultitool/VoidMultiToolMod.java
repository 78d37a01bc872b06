/*
 * Attaches the REGISTRY of the items, potions and tabs holders to the mod event bus when the
 * loader builds the mod with id void_multi_tool, passing that bus to the constructor.
 */
package real.gsgyt.voidmultitool;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import real.gsgyt.voidmultitool.init.VoidMultiToolModItems;
import real.gsgyt.voidmultitool.init.VoidMultiToolModPotions;
import real.gsgyt.voidmultitool.init.VoidMultiToolModTabs;

@Mod("void_multi_tool")
public class VoidMultiToolMod {
	public VoidMultiToolMod(IEventBus modEventBus) {
		VoidMultiToolModItems.REGISTRY.register(modEventBus);
		VoidMultiToolModPotions.REGISTRY.register(modEventBus);
		VoidMultiToolModTabs.REGISTRY.register(modEventBus);
	}
}
