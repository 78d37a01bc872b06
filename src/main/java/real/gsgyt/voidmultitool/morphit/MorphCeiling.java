/*
 * Tracks, per server player, whether a player morphed as a bat with ceiling hanging enabled has
 * stayed still under a solid ceiling long enough to hang. Each tick call updates a Rest record,
 * counting consecutive idle calls up to IDLE_TICKS. The hanging flag changes only when that count
 * crosses the threshold, and each change is synced through MorphAPI. MorphAPI reads the flag via
 * isHanging and clears records when the morph changes.
 */
package real.gsgyt.voidmultitool.morphit;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class MorphCeiling {
    /**
     * Consecutive idle tick calls required before the player counts as hanging.
     */
    public static final int IDLE_TICKS = 10;
    /**
     * Weak keys let entries go once a player object is no longer referenced elsewhere.
     */
    private static final Map<Player, Rest> REST = new WeakHashMap<>();

    private MorphCeiling() {
    }

    private static final class Rest {
        Vec3 previous;
        int idle;
        boolean hanging;

        Rest(Vec3 position) {
            previous = position;
        }
    }

    public static boolean isHanging(Player player) {
        Rest rest = REST.get(player);
        return rest != null && rest.hanging;
    }

    static void clear(Player player) {
        REST.remove(player);
    }

    static void clearAll() {
        REST.clear();
    }

    public static double ceilingY(Player player) {
        double top = player.getBoundingBox().maxY;
        // Probes 0.2 above the head top. Example: top 64.9 probes y 65, a gap of 0.1, accepted;
        // top 64.7 probes y 64, a gap of -0.7, rejected.
        BlockPos block = BlockPos.containing(player.getX(), top + 0.200001D, player.getZ());
        double gap = block.getY() - top;
        if (gap < -0.001D || gap > 0.200001D || !player.level().hasChunkAt(block)) return Double.NaN;
        // Returns the ceiling block's bottom Y only if its downward face is sturdy; otherwise NaN
        // means no usable ceiling.
        return player.level().getBlockState(block).isFaceSturdy(player.level(), block, Direction.DOWN)
                ? block.getY() : Double.NaN;
    }

    public static boolean moving(Input input) {
        // Any movement key, jump or sneak counts as moving and resets the idle count.
        return input.forward() || input.backward() || input.left() || input.right()
                || input.jump() || input.shift();
    }

    static void tick(ServerPlayer player, MorphState state) {
        boolean bat = state.target().equals("minecraft:bat") && state.ceilingHanging() && player.isAlive()
                && !player.isSpectator() && !player.isPassenger() && !player.isInWater();
        // Outside hanging conditions the record is dropped, and a sync is sent only if the player
        // had been hanging.
        if (!bat) {
            boolean changed = isHanging(player);
            clear(player);
            if (changed) MorphAPI.sync(player);
            return;
        }

        Rest rest = REST.computeIfAbsent(player, unused -> new Rest(player.position()));
        // Idle needs no movement input, less than 0.02 blocks moved since the last call, and a
        // usable ceiling.
        boolean idle = !moving(player.getLastClientInput())
                && player.position().distanceToSqr(rest.previous) < 0.0004D
                && Double.isFinite(ceilingY(player));
        rest.previous = player.position();
        // The count is capped at IDLE_TICKS, and any non-idle call resets it to 0.
        rest.idle = idle ? Math.min(rest.idle + 1, IDLE_TICKS) : 0;

        boolean next = rest.idle >= IDLE_TICKS;
        if (next != rest.hanging) {
            rest.hanging = next;
            MorphAPI.sync(player);
        }
    }
}
