// Stand-in for NeoForge's PayloadRegistrar: only what void_multi_tool calls.
package net.neoforged.neoforge.network.registration;

import java.util.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public class PayloadRegistrar {
	private static final Map<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ? extends CustomPacketPayload>> CLIENTBOUND = new HashMap<>();

	/**
	 * The version string is ignored, whereas NeoForge uses it to check payload versions between
	 * sides.
	 */
	public PayloadRegistrar(String version) {}
	public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
		CLIENTBOUND.put(type.id(), codec);
		return this;
	}
	public static Map<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ? extends CustomPacketPayload>> clientbound() { return Map.copyOf(CLIENTBOUND); }
}
