// Stand-in for Minecraft's MobCategory: only what void_multi_tool calls.
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, AMBIENT, MISC }
