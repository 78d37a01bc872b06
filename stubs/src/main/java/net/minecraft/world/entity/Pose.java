// Stand-in for Minecraft's Pose: only what void_multi_tool calls.
package net.minecraft.world.entity;

public enum Pose { STANDING, CROUCHING }
