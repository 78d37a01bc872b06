// Stand-in for Minecraft's ServerLevel: only what void_multi_tool calls.
package net.minecraft.server.level;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
	private final MinecraftServer server;
	private final Path folder;
	private final DimensionDataStorage dataStorage;
	private final Map<Entity, Set<ServerPlayer>> seenBy = new HashMap<>();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path folder) {
		super(dimension);
		this.server = server;
		this.folder = folder;
		this.dataStorage = new DimensionDataStorage(folder.resolve("data"), new SavedData.Context(this));
		loadEntities();
	}

	@Override public boolean isClientSide() { return false; }
	@Override public ServerLevel getLevel() { return this; }
	public MinecraftServer getServer() { return server; }
	public DimensionDataStorage getDataStorage() { return dataStorage; }
	@Override public List<ServerPlayer> players() { return super.players().stream().map(p -> (ServerPlayer) p).toList(); }

	public void tick() {
		tickEntities();
		updateTracking();
	}

	private void updateTracking() {
		for (Entity e : getAllEntities()) {
			Set<ServerPlayer> seen = seenBy.computeIfAbsent(e, k -> new HashSet<>());
			double range = e.getType().clientTrackingRange() * 16.0;
			for (ServerPlayer p : players()) {
				// Distance here is full 3D with no view-distance cap, unlike Minecraft's
				// horizontal check, and leaving range drops the player without the
				// PlayerEvent.StopTracking that NeoForge posts.
				boolean near = p != e && p.distanceToSqr(e) <= range * range;
				if (near && seen.add(p)) NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(p, e));
				else if (!near) seen.remove(p);
			}
		}
	}
	public Set<ServerPlayer> getPlayersTracking(Entity entity) { return Set.copyOf(seenBy.getOrDefault(entity, Set.of())); }

	@Override public void removeEntity(Entity entity) {
		seenBy.remove(entity);
		seenBy.values().forEach(s -> s.remove(entity));
		super.removeEntity(entity);
	}

	public void save() {
		dataStorage.saveAll();
		CompoundTag saved = new CompoundTag();
		int i = 0;
		for (Entity e : getAllEntities()) {
			if (e instanceof Player || !e.shouldBeSaved()) continue;
			ValueOutput out = new ValueOutput(new CompoundTag());
			e.saveWithoutId(out);
			saved.put(Integer.toString(i++), out.tag());
		}
		// All saved entities of a level go into one entities.dat here; Minecraft stores them in
		// region files under an entities folder.
		try { NbtIo.write(saved, folder.resolve("entities.dat")); } catch (IOException ex) { throw new UncheckedIOException(ex); }
	}

	private void loadEntities() {
		Path file = folder.resolve("entities.dat");
		if (!Files.exists(file)) return;
		try {
			CompoundTag saved = (CompoundTag) NbtIo.read(file);
			for (String key : saved.keySet()) {
				CompoundTag tag = saved.getCompoundOrEmpty(key);
				EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(tag.getStringOr("id", "")));
				Entity e = type == null ? null : type.create(this, EntitySpawnReason.LOAD);
				if (e == null) continue;
				e.load(new ValueInput(tag));
				addFreshEntity(e);
			}
		} catch (IOException ex) { throw new UncheckedIOException(ex); }
	}
}
