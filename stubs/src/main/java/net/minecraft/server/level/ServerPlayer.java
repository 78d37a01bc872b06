// Stand-in for Minecraft's ServerPlayer: only what void_multi_tool calls.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.network.protocol.Packet.ClientboundPlayerAbilitiesPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.Permissions.PermissionSet;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
	private final MinecraftServer server;
	public ServerGamePacketListenerImpl connection;
	private GameType gameMode = GameType.SURVIVAL;
	private Input lastClientInput = Input.EMPTY;

	public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) { super(level, uuid, name); this.server = server; }

	@Override public ServerLevel level() { return (ServerLevel) super.level(); }
	public MinecraftServer getServer() { return server; }
	public GameType gameMode() { return gameMode; }
	/**
	 * In this stub it returns nothing, also reapplies a mode the player already has, and posts no
	 * game-mode change event, unlike the real ServerPlayer, which returns a boolean, refuses an
	 * unchanged mode and lets NeoForge listeners cancel the change.
	 */
	public void setGameMode(GameType mode) { gameMode = mode; mode.updatePlayerAbilities(getAbilities()); onUpdateAbilities(); }
	@Override public boolean isCreative() { return gameMode == GameType.CREATIVE; }
	@Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
	@Override public void onUpdateAbilities() {
		Abilities a = getAbilities();
		if (connection != null) connection.send(new ClientboundPlayerAbilitiesPacket(a.invulnerable, a.flying, a.mayfly, a.instabuild, a.getFlyingSpeed()));
	}
	public Input getLastClientInput() { return lastClientInput; }
	public void setLastClientInput(Input input) { lastClientInput = input; }
	public PermissionSet permissions() { return p -> server.getPlayerList().getOpLevel(getUUID()) >= p.level(); }

	@Override public void stopRiding() {
		boolean riding = isPassenger();
		super.stopRiding();
		if (riding && connection != null) connection.teleport(getX(), getY(), getZ(), getYRot(), getXRot());
	}

	public void teleportTo(ServerLevel target, double x, double y, double z, float yRot, float xRot) {
		ServerLevel from = level();
		if (target != from) {
			stopRiding();
			from.removeEntity(this);
			setLevel(target);
			connection.teleport(x, y, z, yRot, xRot);
			target.addFreshEntity(this);
			NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
		} else connection.teleport(x, y, z, yRot, xRot);
	}
}
