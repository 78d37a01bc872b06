// Stand-in for NeoForge's DeferredRegister: only what void_multi_tool calls.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
	private final ResourceKey<? extends Registry<T>> registryKey;
	protected final String namespace;
	private final Map<DeferredHolder<T, ?>, Supplier<? extends T>> entries = new LinkedHashMap<>();

	protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) { this.registryKey = registryKey; this.namespace = namespace; }
	public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) { return new DeferredRegister<>(key, namespace); }
	public static Items createItems(String namespace) { return new Items(namespace); }

	public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
		return add(new DeferredHolder<>(ResourceKey.create(registryKey, Identifier.fromNamespaceAndPath(namespace, name))), supplier);
	}

	/**
	 * Duplicate names and entries added after RegisterEvent are accepted, whereas NeoForge throws
	 * for both.
	 */
	protected <H extends DeferredHolder<T, ?>> H add(H holder, Supplier<? extends T> supplier) {
		entries.put(holder, supplier);
		return holder;
	}

	/**
	 * Can be hooked to several buses, whereas NeoForge throws on a second bus.
	 */
	public void register(IEventBus bus) {
		bus.addListener(RegisterEvent.class, event -> event.register(registryKey, helper -> entries.forEach((holder, supplier) -> helper.register(holder.getId(), supplier.get()))));
	}

	public static class Items extends DeferredRegister<Item> {
		protected Items(String namespace) { super(Registries.ITEM, namespace); }

		public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory, Supplier<Item.Properties> properties) {
			ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(namespace, name));
			return add(new DeferredItem<>(key), () -> factory.apply(properties.get().setId(key)));
		}
	}

}
