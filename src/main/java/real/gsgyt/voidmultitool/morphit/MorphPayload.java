/*
 * Carries one player's morph state from the server to clients, keyed by that player's UUID. read
 * consumes fields in exactly the order write produces them, so a new field must go at the same
 * position in both. hanging is sent, but previousMayFly, previousFlying and flightCaptured are
 * not: the receiving side always gets them as false.
 */
package real.gsgyt.voidmultitool.morphit;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@EventBusSubscriber(modid="void_multi_tool")
public record MorphPayload(UUID playerId, MorphState state) implements CustomPacketPayload {
    public static final Type<MorphPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("void_multi_tool", "morphit_sync"));
    public static final StreamCodec<RegistryFriendlyByteBuf, MorphPayload> CODEC = StreamCodec.of(MorphPayload::write, MorphPayload::read);

    private static void write(RegistryFriendlyByteBuf b,MorphPayload p){
        // The same 256-character limit on the target string is passed to both writeUtf and
        // readUtf.
        b.writeUUID(p.playerId); b.writeUtf(p.state.target(),256);
        b.writeBoolean(p.state.nameplate());b.writeBoolean(p.state.dimensions());b.writeBoolean(p.state.flight());b.writeBoolean(p.state.heldItems());
        b.writeBoolean(p.state.armour());b.writeBoolean(p.state.lookFlight());b.writeBoolean(p.state.ceilingHanging());b.writeBoolean(p.state.hanging());
        MorphState.Settings s=p.state.settings();
        b.writeBoolean(s.locked());b.writeBoolean(s.tilt());b.writeDouble(s.altitude());b.writeDouble(s.response());b.writeInt(s.perspective());b.writeBoolean(s.roll());b.writeBoolean(s.ignoreHostiles());b.writeBoolean(s.momentum());
    }
    private static MorphPayload read(RegistryFriendlyByteBuf b){
        return new MorphPayload(b.readUUID(),new MorphState(b.readUtf(256),b.readBoolean(),b.readBoolean(),b.readBoolean(),b.readBoolean(),b.readBoolean(),b.readBoolean(),b.readBoolean(),b.readBoolean(),false,false,false,new MorphState.Settings(b.readBoolean(),b.readBoolean(),b.readDouble(),b.readDouble(),b.readInt(),b.readBoolean(),b.readBoolean(),b.readBoolean())));
    }
    @Override public Type<MorphPayload> type(){return TYPE;}

    /**
     * Registered only for server-to-client play packets, under registrar version "6", with no
     * handler attached here.
     */
    @SubscribeEvent public static void register(RegisterPayloadHandlersEvent event){event.registrar("6").playToClient(TYPE,CODEC);}
}
