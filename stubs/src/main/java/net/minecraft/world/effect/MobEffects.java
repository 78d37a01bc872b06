// Stand-in for Minecraft's MobEffects: only what void_multi_tool calls.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class MobEffects {
	public static final MobEffect SPEED = BuiltInRegistries.MOB_EFFECT.register(Identifier.withDefaultNamespace("speed"), new MobEffect());

	private MobEffects() {}
}
