// Stand-in for Minecraft's Tag: only what void_multi_tool calls.
package net.minecraft.nbt;

/// A stored value: a compound (string-keyed map), a list, a string or a number.
public sealed interface Tag permits CompoundTag, ListTag, StringTag, NumericTag {
    Tag copy();
}
