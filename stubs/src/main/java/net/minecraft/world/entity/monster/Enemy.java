// Stand-in for Minecraft's Enemy: only what void_multi_tool calls.
package net.minecraft.world.entity.monster;

public interface Enemy {}
