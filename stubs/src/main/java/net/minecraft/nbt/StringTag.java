// Stand-in for Minecraft's StringTag: only what void_multi_tool calls.
package net.minecraft.nbt;

import java.util.Objects;

public record StringTag(String value) implements Tag {
	public StringTag { Objects.requireNonNull(value); }
	@Override public Tag copy() { return this; }
	@Override public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
