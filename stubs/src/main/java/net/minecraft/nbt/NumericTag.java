// Stand-in for Minecraft's numeric tags: only what void_multi_tool calls.
package net.minecraft.nbt;

public record NumericTag(Number value) implements Tag {
	public NumericTag { if (!(value instanceof Byte || value instanceof Integer || value instanceof Long || value instanceof Float || value instanceof Double)) throw new IllegalArgumentException("Unsupported number " + value); }
	@Override public Tag copy() { return this; }
	@Override public String toString() { return value + switch (value) { case Byte b -> "b"; case Long l -> "L"; case Float f -> "f"; case Double d -> "d"; default -> ""; }; }
}
