// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection, as the server sees it.
package net.minecraft.server.network;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.Packet.ClientboundPlayerPositionPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
	public ServerPlayer player;
	private final Consumer<Packet> client;
	private final List<Packet> sent = new ArrayList<>();

	public ServerGamePacketListenerImpl(ServerPlayer player, Consumer<Packet> client) { this.player = player; this.client = client; }
	public void send(Packet packet) {
		sent.add(packet);
		if (client != null) client.accept(packet);
	}
	public List<Packet> sent() { return sent; }
	/**
	 * No teleport id is sent or awaited, unlike Minecraft, which ignores the client's moves until
	 * it confirms one.
	 */
	public void teleport(double x, double y, double z, float yRot, float xRot) {
		player.setPos(x, y, z);
		player.setYRot(yRot);
		player.setXRot(xRot);
		send(new ClientboundPlayerPositionPacket(player.position(), yRot, xRot));
	}
}
