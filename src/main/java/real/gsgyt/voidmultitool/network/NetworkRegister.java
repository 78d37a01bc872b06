/*
 * Registers the mod's network payloads with NeoForge under protocol version "1". The single
 * payload is a camera-shake message sent from server to client, decoded by its stream codec and
 * passed to its static handler.
 */
package real.gsgyt.voidmultitool.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class NetworkRegister {
    public static void registerPayloads(final RegisterPayloadHandlersEvent event) {
        // Sets the current network version
        final PayloadRegistrar registrar = event.registrar("1");

        // Register play-to-client payloads
        registrar.playToClient(CameraShakePayload.TYPE, CameraShakePayload.STREAM_CODEC, (CameraShakePayload msg, IPayloadContext ctx) -> CameraShakePayload.handleData(msg, ctx));
    }
}
