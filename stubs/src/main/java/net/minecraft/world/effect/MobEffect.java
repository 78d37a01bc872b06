// Stand-in for Minecraft's MobEffect: only what void_multi_tool calls.
package net.minecraft.world.effect;

public class MobEffect {}
