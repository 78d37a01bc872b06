// Stand-in for Minecraft's CompoundTag: only what void_multi_tool calls.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.*;

public final class CompoundTag implements Serializable {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void put(String key, Object value) { values.put(key, Objects.requireNonNull(value)); }
	public void putInt(String key, int value) { put(key, value); }
	public void putDouble(String key, double value) { put(key, value); }
	public void putBoolean(String key, boolean value) { put(key, value); }
	public void putString(String key, String value) { put(key, value); }
	public Object get(String key) { return values.get(key); }
	public void remove(String key) { values.remove(key); }
	public boolean contains(String key) { return values.containsKey(key); }
	public Set<String> keySet() { return Collections.unmodifiableSet(values.keySet()); }
	public boolean isEmpty() { return values.isEmpty(); }

	private <T> T or(String key, Class<T> type, T fallback) { return type.isInstance(values.get(key)) ? type.cast(values.get(key)) : fallback; }
	/**
	 * Only a stored Integer is read here; Minecraft converts any numeric tag.
	 */
	public int getIntOr(String key, int fallback) { return or(key, Integer.class, fallback); }
	public double getDoubleOr(String key, double fallback) { return or(key, Number.class, fallback).doubleValue(); }
	public boolean getBooleanOr(String key, boolean fallback) { return or(key, Boolean.class, fallback); }
	public String getStringOr(String key, String fallback) { return or(key, String.class, fallback); }
	public CompoundTag getCompoundOrEmpty(String key) { return or(key, CompoundTag.class, new CompoundTag()); }

	/**
	 * Only nested CompoundTags are copied deeply here; Minecraft copies every tag.
	 */
	public CompoundTag copy() { CompoundTag copy = new CompoundTag(); values.forEach((k, v) -> copy.put(k, v instanceof CompoundTag c ? c.copy() : v)); return copy; }
}
