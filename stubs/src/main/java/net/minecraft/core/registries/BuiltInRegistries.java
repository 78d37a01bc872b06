// Stand-in for Minecraft's BuiltInRegistries: only what void_multi_tool calls.
package net.minecraft.core.registries;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.Potion;

public final class BuiltInRegistries {
	public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
	public static final Registry<Potion> POTION = new Registry<>(Registries.POTION);
	public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
	public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
	/**
	 * Holds only these four registries, while Minecraft's built-in set has many more.
	 */
	public static final List<Registry<?>> REGISTRIES = List.of(ITEM, POTION, ENTITY_TYPE, CREATIVE_MODE_TAB);

	private BuiltInRegistries() {}

	@SuppressWarnings("unchecked")
	public static <T> Registry<T> lookup(ResourceKey<? extends Registry<T>> key) {
		return (Registry<T>) REGISTRIES.stream().filter(r -> r.key().equals(key)).findFirst().orElseThrow(() -> new IllegalArgumentException("No registry " + key));
	}
}
