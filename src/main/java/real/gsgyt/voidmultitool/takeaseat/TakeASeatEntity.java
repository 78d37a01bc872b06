/*
 * Defines an invisible, invulnerable entity without physics that one living rider sits on, tied to
 * a single anchor block. The manager creates it and calls initialize with the anchor, the block
 * state seen there and the exact seat position, then spawns it. On each server tick it checks that
 * the anchor still holds that same state, that the seat has not moved and is inside the world
 * border, and that its rider is alive and nearby; if any check fails it discards itself. On
 * removal it asks the manager to drop its index entry, and it is saved only while it carries a
 * rider.
 */
package real.gsgyt.voidmultitool.takeaseat;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.vehicle.DismountHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public final class TakeASeatEntity extends Entity {
    /**
     * Block the seat belongs to; null after loading from disk, which makes the first server tick
     * discard the seat.
     */
    private BlockPos anchor;
    /**
     * Full block state seen at the anchor when the seat was made; any change to that block, even a
     * new property value, ends the seat.
     */
    private BlockState support;
    /**
     * Exact spawn position; tick compares the current position against it to catch any movement.
     */
    private Vec3 fixedPosition;

    public TakeASeatEntity(EntityType<? extends TakeASeatEntity> type, Level level) {
        super(type, level);
        this.noPhysics = true;
        this.setNoGravity(true);
        this.setInvulnerable(true);
        this.setInvisible(true);
    }

    /**
     * Must run before the seat is added to the level; with these fields left null the first server
     * tick discards the seat.
     */
    void initialize(BlockPos anchor, BlockState support, Vec3 position) {
        this.anchor = anchor.immutable();
        this.support = support;
        this.fixedPosition = position;
        this.setPos(position);
    }

    BlockPos anchor() {
        return this.anchor;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean canUsePortal(boolean allowPassengers) {
        return false;
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean canBeCollidedWith(Entity entity) {
        return false;
    }

    @Override
    protected boolean canAddPassenger(Entity passenger) {
        // One passenger at most: once the seat is ridden, any further rider is refused.
        return !this.isVehicle();
    }

    @Override
    public Vec3 getPassengerRidingPosition(Entity passenger) {
        // The rider sits exactly at the seat's position, so the sit height comes only from where
        // the manager placed the seat.
        return this.position();
    }

    @Override
    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) {
        // Tries the seat's own block level first, then one block up, then one down, around the
        // seat's facing; unloaded chunks are skipped, and the default location is used when no
        // spot fits.
        BlockPos base = this.blockPosition();
        for (int dy : new int[]{0, 1, -1}) {
            for (int[] offset : DismountHelper.offsetsForDirection(this.getDirection())) {
                BlockPos candidate = base.offset(offset[0], dy, offset[1]);
                if (!this.level().hasChunkAt(candidate)) {
                    continue;
                }
                Vec3 safe = DismountHelper.findSafeDismountLocation(passenger.getType(), this.level(), candidate, true);
                if (safe != null && DismountHelper.canDismountTo(this.level(), safe, passenger, Pose.STANDING)) {
                    return safe;
                }
            }
        }
        return super.getDismountLocationForPassenger(passenger);
    }

    @Override
    public void tick() {
        super.tick();
        // Velocity is cleared each tick on both sides, so the seat never drifts.
        this.setDeltaMovement(Vec3.ZERO);
        if (!(this.level() instanceof ServerLevel server)) {
            return;
        }
        // Discards when the seat moved more than 0.01 blocks (squared distance 0.0001) or has no
        // rider after its first tick; tickCount > 1 gives the spawn tick room for the rider to
        // mount.
        if (this.anchor == null
                || this.fixedPosition == null
                || !server.hasChunkAt(this.anchor)
                || !server.getBlockState(this.anchor).equals(this.support)
                || !server.getWorldBorder().isWithinBounds(this.blockPosition())
                || this.position().distanceToSqr(this.fixedPosition) > 0.0001D
                || (!this.isVehicle() && this.tickCount > 1)) {
            this.discard();
            return;
        }
        // The seat also ends when its rider died, was removed, changed level or is more than 8
        // blocks away (squared 64).
        for (Entity passenger : this.getPassengers()) {
            if (!passenger.isAlive()
                    || passenger.isRemoved()
                    || passenger.level() != server
                    || passenger.distanceToSqr(this) > 64.0D) {
                this.discard();
                return;
            }
        }
    }

    @Override
    public void onRemoval(Entity.RemovalReason reason) {
        super.onRemoval(reason);
        // Keeps the manager's index from pointing at a removed seat.
        TakeASeatManager.forget(this);
    }

    @Override
    public boolean shouldBeSaved() {
        // Empty seats are never written to disk; ridden ones are, but they reload without an
        // anchor.
        return this.isVehicle() && super.shouldBeSaved();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        if (this.anchor != null) {
            // Only the anchor is stored; readAdditionalSaveData ignores it.
            output.store("TakeASeatAnchor", BlockPos.CODEC, this.anchor);
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // A loaded seat keeps no anchor, so it removes itself on its first tick.
        this.anchor = null;
        this.support = null;
        this.fixedPosition = null;
    }
}
