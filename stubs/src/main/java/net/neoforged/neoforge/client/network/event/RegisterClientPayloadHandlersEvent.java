// Stand-in for NeoForge's RegisterClientPayloadHandlersEvent: only what void_multi_tool calls.
package net.neoforged.neoforge.client.network.event;

import java.util.*;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class RegisterClientPayloadHandlersEvent extends Event implements IModBusEvent {
	private static final Map<Identifier, IPayloadHandler<?>> HANDLERS = new HashMap<>();

	public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) { HANDLERS.put(type.id(), handler); }
	public static IPayloadHandler<?> handler(Identifier id) { return HANDLERS.get(id); }

	@FunctionalInterface
	public interface IPayloadHandler<T extends CustomPacketPayload> {
		void handle(T payload, IPayloadContext context);
	}
}
