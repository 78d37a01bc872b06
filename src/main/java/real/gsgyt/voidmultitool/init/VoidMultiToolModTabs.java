/*
 * Registers a creative tab for the mod's multi tool and its two parts, and adds the multi tool to
 * the vanilla Combat tab as well. The tab's icon and contents call get() on item holders inside
 * lambdas, so those items are resolved only when the tab is built or shown, not when this class
 * loads.
 */
package real.gsgyt.voidmultitool.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber
public class VoidMultiToolModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "void_multi_tool");
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> VOID_MULTI_TOOLS = REGISTRY.register("void_multi_tools",
			() -> CreativeModeTab.builder().title(Component.translatable("item_group.void_multi_tool.void_multi_tools"))
					.icon(() -> new ItemStack(VoidMultiToolModItems.VOID_MULTI_TOOL.get())).displayItems((parameters, tabData) -> {
						// Entries appear in the tab in the order they are accepted here.
						tabData.accept(VoidMultiToolModItems.VOID_MULTI_TOOL.get());
						tabData.accept(VoidMultiToolModItems.VOID_MULTI_TOOL_TOP_PART.get());
						tabData.accept(VoidMultiToolModItems.VOID_MULTI_TOOL_UNDER_PART.get());
					}).build());

	/**
	 * Runs for every tab being filled, so the key check limits the addition to Combat only.
	 */
	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// Compares the tab keys by reference, relying on the event supplying the same key instance
		// as CreativeModeTabs.COMBAT.
		if (tabData.getTabKey() == CreativeModeTabs.COMBAT) {
			tabData.accept(VoidMultiToolModItems.VOID_MULTI_TOOL.get());
		}
	}
}
