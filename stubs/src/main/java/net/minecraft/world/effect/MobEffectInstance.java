// Stand-in for Minecraft's MobEffectInstance: only what void_multi_tool calls.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
}
