// Stand-in for Minecraft's EntitySpawnReason: only what void_multi_tool calls.
package net.minecraft.world.entity;

public enum EntitySpawnReason { COMMAND, LOAD }
