// Stand-in for Minecraft's EntityType: only what void_multi_tool calls.
package net.minecraft.world.entity;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
	public static final EntityType<Player> PLAYER = register("player", Builder.<Player>of(null, MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F));
	public static final EntityType<Bat> BAT = register("bat", Builder.of(Bat::new, MobCategory.AMBIENT).sized(0.5F, 0.9F).eyeHeight(0.45F));
	public static final EntityType<Zombie> ZOMBIE = register("zombie", Builder.of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).eyeHeight(1.74F));
	public static final EntityType<Mob> PIG = register("pig", Builder.of(Mob::new, MobCategory.CREATURE).sized(0.9F, 0.9F));
	/**
	 * The dragon, wither and giant are plain Mob or Monster instances in this stub, with none of
	 * their real classes' behaviour; only the dragon keeps a multipart flag.
	 */
	public static final EntityType<Mob> ENDER_DRAGON = register("ender_dragon", Builder.<Mob>of((t, l) -> new Mob(t, l) { @Override public boolean isMultipartEntity() { return true; } }, MobCategory.MONSTER).sized(16.0F, 8.0F));
	public static final EntityType<Monster> WITHER = register("wither", Builder.of(Monster::new, MobCategory.MONSTER).sized(0.9F, 3.5F));
	public static final EntityType<Monster> GIANT = register("giant", Builder.of(Monster::new, MobCategory.MONSTER).sized(3.6F, 12.0F));

	private final EntityFactory<T> factory;
	private final MobCategory category;
	private final EntityDimensions dimensions;
	private final int clientTrackingRange;

	private EntityType(Builder<T> b) {
		factory = b.factory; category = b.category; dimensions = b.dimensions; clientTrackingRange = b.clientTrackingRange;
	}

	private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
		Identifier id = Identifier.withDefaultNamespace(name);
		return BuiltInRegistries.ENTITY_TYPE.register(id, builder.build(ResourceKey.create(Registries.ENTITY_TYPE, id)));
	}

	public T create(Level level, EntitySpawnReason reason) { return factory == null ? null : factory.create(this, level); }
	public EntityDimensions getDimensions() { return dimensions; }
	public MobCategory getCategory() { return category; }
	public int clientTrackingRange() { return clientTrackingRange; }
	@Override public String toString() { Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(this); return id == null ? "unregistered entity type" : id.toString(); }

	@FunctionalInterface
	public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private final MobCategory category;
		private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);
		private int clientTrackingRange = 5;

		private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }
		public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
		public Builder<T> sized(float width, float height) { dimensions = EntityDimensions.scalable(width, height); return this; }
		public Builder<T> eyeHeight(float eyeHeight) { dimensions = dimensions.withEyeHeight(eyeHeight); return this; }
		/**
		 * These options, like updateInterval, are accepted and ignored in this stub.
		 */
		public Builder<T> noSummon() { return this; }
		public Builder<T> noLootTable() { return this; }
		public Builder<T> fireImmune() { return this; }
		public Builder<T> clientTrackingRange(int chunks) { clientTrackingRange = chunks; return this; }
		public Builder<T> updateInterval(int ticks) { return this; }
		/**
		 * The key is ignored in this stub, while the real builder keeps it for the type's
		 * description and loot table ids.
		 */
		public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(this); }
	}
}
