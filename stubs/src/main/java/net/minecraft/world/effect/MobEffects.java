// Stand-in for Minecraft's MobEffects: only what void_multi_tool calls.
package net.minecraft.world.effect;

public final class MobEffects {
	public static final MobEffect SPEED = new MobEffect();

	private MobEffects() {}
}
