/*
 * Turns server players into other entity types and adjusts their per-morph settings and options.
 * On the server, state is read from the player's persistent data; on the client, it is read from
 * CLIENT_STATES. Every morph, unmorph, tune and option call goes through apply. apply skips
 * unchanged states and rejects growth that would collide. It then lets MorphFlight adjust the
 * transition, stores the result, refreshes dimensions and sends a MorphPayload to trackers and the
 * player. Mutators act only on a ServerPlayer and return false otherwise.
 */
package real.gsgyt.voidmultitool.morphit;

import com.mojang.logging.LogUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

public final class MorphAPI {
    /**
     * Read by state only when the level is client side; players without an entry read as
     * MorphState.EMPTY.
     */
    public static final Map<UUID, MorphState> CLIENT_STATES = new ConcurrentHashMap<>();

    private MorphAPI() {}

    /**
     * On the server the state is rebuilt from the saved tag on every call, with the hanging flag
     * taken from MorphCeiling's in-memory tracking rather than from the tag; non-players always
     * get EMPTY.
     */
    public static MorphState state(Entity entity) {
        if (entity instanceof Player player) {
            return player.level().isClientSide()
                    ? CLIENT_STATES.getOrDefault(player.getUUID(), MorphState.EMPTY)
                    : MorphState.load(player.getPersistentData().getCompoundOrEmpty(MorphState.KEY))
                    .hanging(MorphCeiling.isHanging(player));
        }
        return MorphState.EMPTY;
    }

    /**
     * Returns null for an unparsable identifier or an unregistered type, so callers must handle
     * null; supported rejects it.
     */
    public static EntityType<?> resolve(String identifier) {
        Identifier id = Identifier.tryParse(identifier);
        return id == null ? null : BuiltInRegistries.ENTITY_TYPE.getOptional(id).orElse(null);
    }

    public static boolean supported(EntityType<?> type) {
        return type != null && type != EntityType.PLAYER
                && type != EntityType.ENDER_DRAGON && type != EntityType.WITHER
                && type != EntityType.GIANT && validDimensions(type.getDimensions());
    }

    /**
     * Example: width 0.5, height 0.9, eye 0.45 passes; height 5.0, width 0.05, or an eye height
     * above the height fails.
     */
    private static boolean validDimensions(EntityDimensions size) {
        return Float.isFinite(size.width()) && Float.isFinite(size.height()) && Float.isFinite(size.eyeHeight())
                && size.eyeHeight() >= 0.0F && size.eyeHeight() <= size.height()
                && size.width() >= 0.1F && size.height() >= 0.1F
                && size.width() <= 4.0F && size.height() <= 4.0F;
    }

    public static boolean isMorphed(Entity entity) { return state(entity).active(); }
    public static boolean isMorphedAs(Entity entity, EntityType<?> type) {
        // Compares the stored target string with the type's registry key, for example
        // "minecraft:bat".
        return type != null && state(entity).target().equals(BuiltInRegistries.ENTITY_TYPE.getKey(type).toString());
    }
    public static String getRegistryName(Entity entity) { return state(entity).target(); }

    public static boolean morph(Entity entity, EntityType<?> target) {
        if (!(entity instanceof ServerPlayer player) || !supported(target)) return false;
        try {
            // The instance is created only to check that the type is a single-part living entity;
            // it is never added to the level here.
            Entity copy = target.create(player.level(), EntitySpawnReason.COMMAND);
            if (!(copy instanceof LivingEntity) || copy.isMultipartEntity()) return false;
        } catch (RuntimeException exception) {
            LogUtils.getLogger().warn("Morphit cannot instantiate {}", target, exception);
            return false;
        }
        // Only the target changes; the requested state is derived from the current one, so
        // existing settings and options carry over.
        return apply(player, state(player).target(BuiltInRegistries.ENTITY_TYPE.getKey(target).toString()));
    }

    public static boolean morphByRegistryName(Entity entity, String registryName) {
        // A null name short-circuits; an unknown name resolves to null, which supported rejects.
        return registryName != null && morph(entity, resolve(registryName));
    }

    public static boolean unmorph(Entity entity) {
        // If the player is already unmorphed, apply sees an equal state and returns true with no
        // side effects.
        return entity instanceof ServerPlayer player && apply(player, MorphState.EMPTY);
    }

    /**
     * Booleans are passed to tune as 1 or 0 because it takes a double.
     */
    public static boolean setPerspective(Entity e, int p) { return tune(e, "perspective", p); }
    public static boolean setFlightLocked(Entity e, boolean v) { return tune(e, "locked", v ? 1 : 0); }
    public static boolean setHostileMobsIgnore(Entity e, boolean v) { return tune(e, "ignoreHostiles", v ? 1 : 0); }
    public static boolean setGravitationalMomentum(Entity e, boolean v) { return tune(e, "momentum", v ? 1 : 0); }
    public static boolean setFlightRoll(Entity e, boolean v) { return tune(e, "roll", v ? 1 : 0); }
    public static boolean setFlightTilt(Entity e, boolean v) { return tune(e, "tilt", v ? 1 : 0); }
    public static boolean setAltitudeSensitivity(Entity e, double v) { return tune(e, "altitude", v); }
    public static boolean setFlightResponse(Entity e, double v) { return tune(e, "response", v); }

    /**
     * Needs an active morph and a finite value. Every Settings field is copied except the one
     * named by key, and an unknown key changes nothing. Nonzero means true (0.5 gives true), and
     * perspective is truncated, so 2.7 becomes 2.
     */
    private static boolean tune(Entity entity, String key, double value) {
        if (!(entity instanceof ServerPlayer player) || !state(player).active() || !Double.isFinite(value)) return false;
        MorphState state = state(player);
        MorphState.Settings s = state.settings();
        return apply(player, state.settings(new MorphState.Settings(key.equals("locked") ? value != 0 : s.locked(),
                key.equals("tilt") ? value != 0 : s.tilt(), key.equals("altitude") ? value : s.altitude(), key.equals("response") ? value : s.response(),
                key.equals("perspective") ? (int) value : s.perspective(), key.equals("roll") ? value != 0 : s.roll(), key.equals("ignoreHostiles") ? value != 0 : s.ignoreHostiles(),
                key.equals("momentum") ? value != 0 : s.momentum())));
    }

    public static boolean setLookFlightEnabled(Entity e, boolean b) { return option(e, "lookFlight", b); }
    public static boolean setCeilingHangingEnabled(Entity e, boolean b) { return option(e, "ceilingHanging", b); }
    public static boolean isHanging(Entity e) { return state(e).hanging(); }
    public static boolean setNameplateVisible(Entity e, boolean v) { return option(e, "nameplate", v); }
    public static boolean setUseTargetDimensions(Entity e, boolean v) { return option(e, "dimensions", v); }
    public static boolean setFlightEnabled(Entity e, boolean v) { return option(e, "flight", v); }
    public static boolean setHeldItemsVisible(Entity e, boolean v) { return option(e, "heldItems", v); }
    public static boolean setArmourVisible(Entity e, boolean v) { return option(e, "armour", v); }

    /**
     * Options, like settings, are refused unless a morph is already active.
     */
    private static boolean option(Entity entity, String key, boolean value) {
        return entity instanceof ServerPlayer player && state(player).active()
                && apply(player, state(player).option(key, value));
    }

    /**
     * Target dimensions apply only when the morph is active, its dimensions option is on and the
     * type is supported; otherwise the player's normal size for the current pose is used.
     */
    public static EntityDimensions dimensions(Player player, MorphState state) {
        EntityType<?> type = resolve(state.target());
        return state.active() && state.dimensions() && supported(type) ? type.getDimensions() : player.getDimensions(player.getPose());
    }

    private static boolean apply(ServerPlayer player, MorphState requested) {
        MorphState existing = state(player);
        // An equal request counts as success without storing or syncing, so repeated calls send no
        // packets.
        if (existing.equals(requested)) return true;
        EntityDimensions size = dimensions(player, requested);
        // Only growth in width or height is collision-checked; shrinking is always allowed.
        boolean locked = size.width() > player.getBbWidth() || size.height() > player.getBbHeight();
        // The deflate keeps a box that merely touches a block from counting as a collision.
        // Example: growing from 0.6 to 0.9 wide against a wall fails.
        if (locked && !player.level().noCollision(player, size.makeBoundingBox(player.position()).deflate(1.0E-6D))) {
            return false;
        }
        // The state MorphFlight returns, not the request, is what gets stored and synced.
        MorphState updated = MorphFlight.transition(player, existing, requested);
        // Hang tracking is dropped when hanging is disabled, the target changes or the morph ends,
        // so no stale hang carries over.
        if (!updated.ceilingHanging() || !updated.target().equals(existing.target()) || !updated.active()) MorphCeiling.clear(player);
        // sync reads state(player), so the new state must be stored before syncing.
        store(player, updated);
        player.refreshDimensions();
        sync(player);
        return true;
    }

    static void store(Player player, MorphState state) {
        // The tag is kept while the morph is active or flight is captured; otherwise it is removed
        // entirely.
        if (state.active() || state.flightCaptured()) {
            player.getPersistentData().put(MorphState.KEY, state.save());
        }
        else player.getPersistentData().remove(MorphState.KEY);
    }

    /**
     * Sends the freshly loaded state, including the current hanging flag, to the player and
     * everyone tracking them.
     */
    static void sync(ServerPlayer player) {
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                new MorphPayload(player.getUUID(), state(player)));
    }
}
