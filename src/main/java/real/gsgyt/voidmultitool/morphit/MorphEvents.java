/*
 * Handles morph events common to both sides and, mostly, the server. It gives a morphed player the
 * target entity's hitbox and checks and resyncs the morph on login, dimension change and respawn.
 * It copies the morph to the cloned player entity, sends a player's state to each observer that
 * starts tracking them, and each tick runs flight upkeep and ceiling handling for server players.
 */
package real.gsgyt.voidmultitool.morphit;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "void_multi_tool")
public final class MorphEvents {
    private MorphEvents() {
    }

    @SubscribeEvent
    public static void size(EntityEvent.Size event) {
        // The hitbox is changed only after the player is added to a level, and only when the
        // dimensions option is on and the target type is supported; otherwise the normal size
        // stays.
        if (event.getEntity() instanceof Player player && player.isAddedToLevel()) {
            MorphState state = MorphAPI.state(player);
            if (state.active() && state.dimensions() && MorphAPI.supported(MorphAPI.resolve(state.target())))
                event.setNewSize(MorphAPI.resolve(state.target()).getDimensions());
        }
    }

    /**
     * Non-server players are ignored. A morph whose target is no longer supported is turned back
     * to EMPTY through MorphFlight.transition before the state is read again.
     */
    private static void restore(Player entity) {
        if (!(entity instanceof ServerPlayer player)) return;
        MorphCeiling.clear(player);
        MorphState state = MorphAPI.state(player);
        if (state.active() && !MorphAPI.supported(MorphAPI.resolve(state.target())))
            MorphAPI.store(player, MorphFlight.transition(player, state, MorphState.EMPTY));
        MorphFlight.maintain(player, MorphAPI.state(player));
        // Dimensions are refreshed before syncing, so the size handler sees the stored state.
        player.refreshDimensions();
        MorphAPI.sync(player);
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent e) {
        restore(e.getEntity());
    }

    @SubscribeEvent
    public static void dimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        restore(e.getEntity());
    }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent e) {
        restore(e.getEntity());
    }

    @SubscribeEvent
    public static void clonePlayer(PlayerEvent.Clone e) {
        // Carries the morph state from the old player entity to its replacement.
        MorphAPI.store(e.getEntity(), MorphAPI.state(e.getOriginal()));
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent e) {
        MorphCeiling.clear(e.getEntity());
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent e) {
        MorphCeiling.clearAll();
    }

    @SubscribeEvent
    public static void tracking(PlayerEvent.StartTracking e) {
        // A newly tracked player's state is sent to the observer, so the observer's client can
        // draw the morph at once.
        if (e.getEntity() instanceof ServerPlayer observer && e.getTarget() instanceof ServerPlayer target)
            PacketDistributor.sendToPlayer(observer, new MorphPayload(target.getUUID(), MorphAPI.state(target)));
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post e) {
        if (!(e.getEntity() instanceof ServerPlayer player)) return;
        MorphState state = MorphAPI.state(player);
        MorphFlight.maintain(player, state);
        MorphCeiling.tick(player, state);
    }
}
