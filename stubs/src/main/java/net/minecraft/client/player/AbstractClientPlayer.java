// Stand-in for Minecraft's AbstractClientPlayer: only what void_multi_tool calls.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {
	private boolean creative, spectator;

	public AbstractClientPlayer(ClientLevel level, UUID uuid, String name) { super(level, uuid, name); }
	/**
	 * Game mode is set directly here, while Minecraft reads it from the connection's player info.
	 */
	public void setGameMode(boolean creative, boolean spectator) { this.creative = creative; this.spectator = spectator; }
	@Override public boolean isCreative() { return creative; }
	@Override public boolean isSpectator() { return spectator; }
}
