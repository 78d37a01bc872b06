// Stand-in for Minecraft's Registry: only what void_multi_tool calls.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<Identifier, T> byId = new LinkedHashMap<>();
	private final Map<T, Identifier> byValue = new LinkedHashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
	public ResourceKey<? extends Registry<T>> key() { return key; }
	/**
	 * Never frozen here, and a value added under a second id is accepted; Minecraft throws on
	 * duplicate values and frozen registries.
	 */
	public <V extends T> V register(Identifier id, V value) {
		if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
		byId.put(id, value); byValue.put(value, id);
		return value;
	}
	public T getValue(Identifier id) { return byId.get(id); }
	public Optional<T> getOptional(Identifier id) { return Optional.ofNullable(byId.get(id)); }
	public Identifier getKey(T value) { return byValue.get(value); }
	public Optional<ResourceKey<T>> getResourceKey(T value) { return Optional.ofNullable(byValue.get(value)).map(id -> ResourceKey.create(key, id)); }
	public Set<Identifier> keySet() { return byId.keySet(); }
	public Collection<T> values() { return byId.values(); }
}
