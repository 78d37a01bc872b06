// Stand-in for Minecraft's Tag: only what void_multi_tool calls.
package net.minecraft.nbt;

public sealed interface Tag permits CompoundTag, ListTag, StringTag, NumericTag {
	Tag copy();
}
