// Stand-in for Minecraft's RemotePlayer: only what void_multi_tool calls.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;

public class RemotePlayer extends AbstractClientPlayer {
	public RemotePlayer(ClientLevel level, UUID uuid, String name) { super(level, uuid, name); }
}
