// Stand-in for Minecraft's Rarity: only what void_multi_tool calls.
package net.minecraft.world.item;

public enum Rarity { COMMON, UNCOMMON, RARE, EPIC }
