// Stand-in for NeoForge's PacketDistributor: only what void_multi_tool calls.
package net.neoforged.neoforge.network;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
	private PacketDistributor() {}

	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) { send(Set.of(player), payload); }
	public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload) {
		Set<ServerPlayer> targets = new LinkedHashSet<>();
		if (entity instanceof ServerPlayer self) targets.add(self);
		if (entity.level() instanceof ServerLevel level) targets.addAll(level.getPlayersTracking(entity));
		send(targets, payload);
	}

	@SuppressWarnings("unchecked")
	private static void send(Set<ServerPlayer> targets, CustomPacketPayload payload) {
		var codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) PayloadRegistrar.clientbound().get(payload.type().id());
		if (codec == null) throw new IllegalStateException("Payload " + payload.type().id() + " is not registered");
		RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf(ByteBuffer.allocate(1 << 20));
		codec.encode(out, payload);
		byte[] bytes = Arrays.copyOf(out.buffer().array(), out.buffer().position());
		for (ServerPlayer player : targets) {
			if (player.connection == null) continue;
			// Each player receives a new payload decoded from the bytes encoded once above, not
			// the payload object passed in, which NeoForge's distributor wraps in the packet.
			player.connection.send(new ClientboundCustomPayloadPacket(codec.decode(new RegistryFriendlyByteBuf(ByteBuffer.wrap(bytes)))));
		}
	}
}
