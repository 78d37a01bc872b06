// Stand-in for Minecraft's CompoundTag: only what void_multi_tool calls.
package net.minecraft.nbt;

import java.util.*;
import java.util.stream.Collectors;

public final class CompoundTag implements Tag {
	final Map<String, Tag> tags = new LinkedHashMap<>();

	public Tag put(String key, Tag tag) { return tags.put(Objects.requireNonNull(key), Objects.requireNonNull(tag)); }
	public void putInt(String key, int value) { put(key, new NumericTag(value)); }
	public void putLong(String key, long value) { put(key, new NumericTag(value)); }
	public void putDouble(String key, double value) { put(key, new NumericTag(value)); }
	public void putBoolean(String key, boolean value) { put(key, new NumericTag((byte) (value ? 1 : 0))); }
	public void putString(String key, String value) { put(key, new StringTag(value)); }

	public Tag get(String key) { return tags.get(key); }
	public void remove(String key) { tags.remove(key); }
	public boolean contains(String key) { return tags.containsKey(key); }
	public Set<String> keySet() { return Collections.unmodifiableSet(tags.keySet()); }
	public int size() { return tags.size(); }
	public boolean isEmpty() { return tags.isEmpty(); }

	private Optional<Number> number(String key) { return tags.get(key) instanceof NumericTag n ? Optional.of(n.value()) : Optional.empty(); }
	public int getIntOr(String key, int fallback) { return number(key).map(Number::intValue).orElse(fallback); }
	public long getLongOr(String key, long fallback) { return number(key).map(Number::longValue).orElse(fallback); }
	public double getDoubleOr(String key, double fallback) { return number(key).map(Number::doubleValue).orElse(fallback); }
	public boolean getBooleanOr(String key, boolean fallback) { return number(key).map(n -> n.byteValue() != 0).orElse(fallback); }
	public String getStringOr(String key, String fallback) { return tags.get(key) instanceof StringTag s ? s.value() : fallback; }
	public Optional<CompoundTag> getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? Optional.of(c) : Optional.empty(); }
	public CompoundTag getCompoundOrEmpty(String key) { return getCompound(key).orElseGet(CompoundTag::new); }

	@Override public CompoundTag copy() { CompoundTag copy = new CompoundTag(); tags.forEach((k, v) -> copy.put(k, v.copy())); return copy; }
	@Override public boolean equals(Object o) { return o instanceof CompoundTag other && tags.equals(other.tags); }
	@Override public int hashCode() { return tags.hashCode(); }
	@Override public String toString() { return tags.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}")); }
}
