// Stand-in for Minecraft's CreativeModeTabs: only what void_multi_tool calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;

public final class CreativeModeTabs {
	public static final ResourceKey<CreativeModeTab> COMBAT = register("combat");

	private CreativeModeTabs() {}
	private static ResourceKey<CreativeModeTab> register(String name) {
		Identifier id = Identifier.withDefaultNamespace(name);
		// Registers the tab as soon as the class loads, whereas Minecraft only creates the key
		// here and registers the tab later.
		BuiltInRegistries.CREATIVE_MODE_TAB.register(id, CreativeModeTab.builder().title(Component.translatable("itemGroup." + name)).build());
		return ResourceKey.create(Registries.CREATIVE_MODE_TAB, id);
	}
}
