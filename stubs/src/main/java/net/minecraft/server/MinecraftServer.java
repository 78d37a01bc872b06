// Stand-in for Minecraft's MinecraftServer: the host's server, with its levels (saved in the world folder) and players.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public class MinecraftServer {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList;
	private final Thread serverThread = Thread.currentThread();

	/**
	 * Only the overworld and nether exist in this stub; Minecraft also creates the End, saved
	 * under DIM1.
	 */
	public MinecraftServer(Path worldFolder) {
		levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, worldFolder));
		levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, worldFolder.resolve("DIM-1")));
		playerList = new PlayerList(this);
	}

	public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
	public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
	public PlayerList getPlayerList() { return playerList; }
	public boolean isSameThread() { return Thread.currentThread() == serverThread; }

	public void tickServer() {
		levels.values().forEach(ServerLevel::tick);
	}

	public void stopServer() {
		playerList.removeAll();
		levels.values().forEach(ServerLevel::save);
		levels.values().forEach(l -> NeoForge.EVENT_BUS.post(new LevelEvent.Unload(l)));
		NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
	}
}
