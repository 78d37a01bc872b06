// Stand-in for Minecraft's PlayerList: only what void_multi_tool calls, plus the host's log in (with the data kept at log out), log out and respawn.
package net.minecraft.server.players;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();
	private final Map<UUID, Integer> ops = new HashMap<>();
	private final Map<UUID, CompoundTag> saved = new HashMap<>();

	public PlayerList(MinecraftServer server) { this.server = server; }

	public List<ServerPlayer> getPlayers() { return List.copyOf(players); }
	public void op(UUID id, int level) { ops.put(id, level); }
	public int getOpLevel(UUID id) { return ops.getOrDefault(id, 0); }

	public ServerPlayer login(String name, Consumer<Packet> client) {
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		CompoundTag saved = this.saved.getOrDefault(id, new CompoundTag());
		ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.parse(saved.getStringOr("Dimension", "minecraft:overworld"))));
		ServerPlayer player = new ServerPlayer(server, level == null ? server.overworld() : level, id, name);
		player.connection = new ServerGamePacketListenerImpl(player, client);
		// New players start at a fixed point in this stub, while the real PlayerList places them
		// at the level's spawn position.
		player.setPos(0.5, 0, 0.5);
		if (!saved.isEmpty()) player.load(new ValueInput(saved));
		player.onUpdateAbilities();
		players.add(player);
		player.level().addFreshEntity(player);
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		return player;
	}

	public void remove(ServerPlayer player) {
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		save(player);
		players.remove(player);
		player.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
	}
	public void removeAll() { getPlayers().forEach(this::remove); }

	public ServerPlayer respawn(ServerPlayer old) {
		// Respawns always go to the overworld at a fixed point in this stub, ignoring any respawn
		// point or dimension the real PlayerList would use.
		ServerPlayer player = new ServerPlayer(server, server.overworld(), old.getUUID(), old.getScoreboardName());
		player.connection = old.connection;
		player.connection.player = player;
		player.setGameMode(old.gameMode());
		NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
		old.remove(Entity.RemovalReason.DISCARDED);
		players.set(players.indexOf(old), player);
		player.connection.teleport(0.5, 0, 0.5, 0, 0);
		player.level().addFreshEntity(player);
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
		return player;
	}

	private void save(ServerPlayer player) {
		ValueOutput out = new ValueOutput(new CompoundTag());
		player.saveWithoutId(out);
		out.putString("Dimension", player.level().dimension().location().toString());
		saved.put(player.getUUID(), out.tag());
	}
}
