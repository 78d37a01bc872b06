/*
 * Puts a rider on an invisible seat entity anchored to a block and keeps, per server level, an
 * index from anchor block to seat. seat validates its input, checks that the anchor is loaded,
 * inside the border, not air and free, works out the facing and the seat position, records the
 * seat in the index, spawns it and mounts the rider; a finally block removes the seat again unless
 * it ends up carrying someone. findSeatAt reads the index and prunes stale entries, and forget is
 * called from the seat's onRemoval. Of the public methods, only seat, isOccupied and dismount
 * require the server thread of a ServerLevel.
 */
package real.gsgyt.voidmultitool.takeaseat;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundPlayerRotationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

public final class TakeASeatManager {
    /**
     * Levels are weak keys and seats are held through weak references, so the index keeps neither
     * alive; it has no locking.
     */
    private static final Map<ServerLevel, Map<BlockPos, WeakReference<TakeASeatEntity>>> SEATS = new WeakHashMap<>();

    private TakeASeatManager() {}

    /**
     * Returns true only when the rider ends up on a new seat; offsets beyond 16 blocks either way
     * or non-finite values, out-of-range coordinates, a rider that is already riding or carrying
     * something, and spectators are refused.
     */
    public static boolean seat(LevelAccessor accessor, Entity rider, double x, double y, double z, double sitHeight, double sideOffset, double forwardOffset, boolean alignRider) {
        if (!(accessor instanceof ServerLevel level)
                || !level.getServer().isSameThread()
                || !(rider instanceof LivingEntity)
                || !rider.isAlive()
                || rider.isRemoved()
                || rider.level() != level
                || rider.isPassenger()
                || rider.isVehicle()
                || rider.isSpectator()
                || !validCoordinates(x, y, z)
                || !validOffset(sitHeight)
                || !validOffset(sideOffset)
                || !validOffset(forwardOffset)
                || TakeASeatRegistry.SEAT == null) {
            return false;
        }

        // containing floors each coordinate, so x = -0.5 anchors to block -1.
        BlockPos anchor = BlockPos.containing(x, y, z);
        if (!level.hasChunkAt(anchor) || !level.getWorldBorder().isWithinBounds(anchor)) {
            return false;
        }

        BlockState support = level.getBlockState(anchor);
        if (support.isAir()) {
            return false;
        }

        // One seat per anchor block: any live seat there, occupied or not, blocks a second one.
        TakeASeatEntity existing = findSeatAt(level, anchor);
        if (existing != null) {
            return false;
        }

        // With alignRider the block's own facing wins; otherwise the rider's current horizontal
        // facing orients the offsets.
        Direction direction = alignRider ? calculateFacing(support, rider) : rider.getDirection();
        Vec3 seatPosition = calculateSeatPosition(anchor, sitHeight, sideOffset, forwardOffset, direction);
        // After the offsets the seat can sit in a different block than the anchor, so that block
        // is checked separately for height, loading and border.
        BlockPos seatBlock = BlockPos.containing(seatPosition);
        if (!level.isInWorldBounds(seatBlock)
                || !level.hasChunkAt(seatBlock)
                || !level.getWorldBorder().isWithinBounds(seatBlock)) {
            return false;
        }

        TakeASeatEntity seat = new TakeASeatEntity(TakeASeatRegistry.SEAT, level);
        seat.initialize(anchor, support, seatPosition);
        float yaw = direction.toYRot();
        seat.setYRot(yaw);

        // The index entry is added before spawning; the finally block removes it again on any
        // failure, including an exception while spawning or mounting.
        SEATS.computeIfAbsent(level, ignored -> new HashMap<>()).put(anchor, new WeakReference<>(seat));
        try {
            if (!level.addFreshEntity(seat) || !rider.startRiding(seat)) {
                seat.discard();
                return false;
            }

            // Places the rider on the seat right away instead of waiting for the next tick.
            seat.positionRider(rider);
            if (alignRider) {
                rider.setYRot(yaw);
                rider.setYHeadRot(yaw);
                rider.setYBodyRot(yaw);
                if (rider instanceof ServerPlayer player) {
                    // The player's client controls its own view rotation, so the new yaw is sent
                    // to it as well.
                    player.connection.send(new ClientboundPlayerRotationPacket(yaw, false, 0.0F, true));
                }
            }
            return true;
        } finally {
            // Drop the seat and its index entry if the rider did not end up on it.
            if (!seat.isVehicle()) {
                seat.discard();
                forget(seat);
            }
        }
    }

    public static boolean isOccupied(LevelAccessor accessor, double x, double y, double z) {
        if (!(accessor instanceof ServerLevel level)
                || !level.getServer().isSameThread()
                || !validCoordinates(x, y, z)) {
            return false;
        }
        TakeASeatEntity seat = findSeatAt(level, BlockPos.containing(x, y, z));
        // An indexed seat with no passenger counts as free.
        return seat != null && seat.isVehicle();
    }

    public static boolean isSitting(Entity entity) {
        // Reads only the vehicle and never the index, so it also works off the server thread.
        return entity != null
                && entity.isAlive()
                && entity.getVehicle() instanceof TakeASeatEntity seat
                && !seat.isRemoved();
    }

    public static void dismount(Entity entity) {
        if (entity == null
                || !(entity.level() instanceof ServerLevel level)
                || !level.getServer().isSameThread()
                || !(entity.getVehicle() instanceof TakeASeatEntity seat)) {
            return;
        }
        // The seat holds one rider, so after stopRiding it is normally empty and is discarded now
        // rather than on its next tick.
        entity.stopRiding();
        if (!seat.isVehicle()) {
            seat.discard();
        }
    }

    /**
     * Returns the live seat indexed at this anchor, or null; a cleared reference, a removed seat,
     * or a seat whose anchor differs is dropped from the index.
     */
    static TakeASeatEntity findSeatAt(ServerLevel level, BlockPos anchor) {
        Map<BlockPos, WeakReference<TakeASeatEntity>> index = SEATS.get(level);
        if (index == null) {
            return null;
        }
        WeakReference<TakeASeatEntity> reference = index.get(anchor);
        if (reference == null) {
            return null;
        }

        Entity entity = reference.get();
        if (entity instanceof TakeASeatEntity seat && !seat.isRemoved() && anchor.equals(seat.anchor())) {
            return seat;
        }
        index.remove(anchor);
        return null;
    }

    static void forget(TakeASeatEntity seat) {
        // Seats loaded from disk have no anchor and were never indexed, so there is nothing to
        // remove.
        if (!(seat.level() instanceof ServerLevel level) || seat.anchor() == null) {
            return;
        }
        Map<BlockPos, WeakReference<TakeASeatEntity>> index = SEATS.get(level);
        // Removes the entry only if it still points to this seat, so a newer seat at the same
        // anchor keeps its entry.
        if (index != null
                && index.get(seat.anchor()) != null
                && index.get(seat.anchor()).get() == seat) {
            index.remove(seat.anchor());
        }
    }

    /**
     * HORIZONTAL_FACING wins; FACING is used only when it is horizontal, so up and down are
     * ignored; otherwise the rider's direction is used.
     */
    static Direction calculateFacing(BlockState state, Entity rider) {
        if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            return state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        }
        if (state.hasProperty(BlockStateProperties.FACING)) {
            Direction direction = state.getValue(BlockStateProperties.FACING);
            if (direction.getAxis().isHorizontal()) {
                return direction;
            }
        }
        return rider.getDirection();
    }

    /**
     * Side is perpendicular to forward; for example, facing north (stepX 0, stepZ -1) with anchor
     * (10, 64, 20), sitHeight 0.5, sideOffset 0.25 and forwardOffset 0.1 gives x = 10.5 + 0.25 =
     * 10.75, y = 64.5 and z = 20.5 - 0.1 = 20.4.
     */
    public static Vec3 calculateSeatPosition(BlockPos anchor, double sitHeight, double sideOffset, double forwardOffset, Direction facing) {
        double forwardX = facing.getStepX();
        double forwardZ = facing.getStepZ();
        return new Vec3(
                anchor.getX() + 0.5D - forwardZ * sideOffset + forwardX * forwardOffset,
                anchor.getY() + sitHeight,
                anchor.getZ() + 0.5D + forwardX * sideOffset + forwardZ * forwardOffset
        );
    }

    private static boolean validOffset(double value) {
        return Double.isFinite(value) && Math.abs(value) <= 16.0D;
    }

    /**
     * x and z must be under 30 million and y under 20 million in size; NaN and infinities are
     * rejected.
     */
    private static boolean validCoordinates(double x, double y, double z) {
        return Double.isFinite(x)
                && Double.isFinite(y)
                && Double.isFinite(z)
                && Math.abs(x) < 30_000_000.0D
                && Math.abs(z) < 30_000_000.0D
                && Math.abs(y) < 20_000_000.0D;
    }
}
