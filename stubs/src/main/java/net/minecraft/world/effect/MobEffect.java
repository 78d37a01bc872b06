// Stand-in for Minecraft's MobEffect: only what void_multi_tool calls.
package net.minecraft.world.effect;

public class MobEffect {
	private final boolean beneficial;

	public MobEffect(boolean beneficial) { this.beneficial = beneficial; }
	public boolean isBeneficial() { return beneficial; }
}
