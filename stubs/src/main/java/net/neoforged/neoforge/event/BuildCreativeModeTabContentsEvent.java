// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent: only what void_multi_tool calls.
package net.neoforged.neoforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent, CreativeModeTab.Output {
	private final ResourceKey<CreativeModeTab> tabKey;
	private final CreativeModeTab.Output output;

	public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey, CreativeModeTab.Output output) { this.tabKey = tabKey; this.output = output; }
	public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }
	@Override public void accept(ItemStack stack) { output.accept(stack); }
}
