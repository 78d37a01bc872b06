// Stand-in for NeoForge's DeferredHolder: only what void_multi_tool calls.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
	private final ResourceKey<R> key;

	protected DeferredHolder(ResourceKey<R> key) { this.key = key; }
	public Identifier getId() { return key.location(); }

	@Override
	@SuppressWarnings("unchecked")
	public T get() {
		// Looks the entry up on every call and throws IllegalStateException, whereas NeoForge
		// caches the bound holder and throws NullPointerException.
		Registry<R> registry = BuiltInRegistries.lookup(ResourceKey.createRegistryKey(key.registry()));
		return (T) registry.getOptional(key.location()).orElseThrow(() -> new IllegalStateException("Registry entry not present: " + key.location()));
	}
}
