// Stand-in for Minecraft's ResourceKey: only what void_multi_tool calls.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;

public final class ResourceKey<T> {
	private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
	private final Identifier registry, location;

	private ResourceKey(Identifier registry, Identifier location) { this.registry = registry; this.location = location; }

	@SuppressWarnings("unchecked")
	private static <T> ResourceKey<T> intern(Identifier registry, Identifier location) {
		return (ResourceKey<T>) VALUES.computeIfAbsent(registry + " / " + location, k -> new ResourceKey<>(registry, location));
	}
	public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) { return intern(registry.location, location); }
	public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier location) { return intern(Identifier.withDefaultNamespace("root"), location); }
	public static <T> Codec<ResourceKey<T>> codec(ResourceKey<? extends Registry<T>> registry) {
		return Identifier.CODEC.xmap(id -> create(registry, id), ResourceKey::location);
	}
	public Identifier registry() { return registry; }
	public Identifier location() { return location; }
	@Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
