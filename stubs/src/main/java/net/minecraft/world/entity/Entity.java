// Stand-in for Minecraft's Entity: only what void_multi_tool calls.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityEvent;

public abstract class Entity {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private final EntityType<?> type;
	private Level level;
	private int id = ENTITY_COUNTER.incrementAndGet();
	private UUID uuid = UUID.randomUUID();
	public double xOld, yOld, zOld;
	public float yRotO, xRotO;
	public int tickCount;
	public boolean noPhysics, horizontalCollision, verticalCollision;
	private Vec3 position = Vec3.ZERO, deltaMovement = Vec3.ZERO;
	private float yRot, xRot;
	private EntityDimensions dimensions;
	private AABB bb;
	private boolean onGround, noGravity, invulnerable, invisible, swimming, shiftKeyDown, sprinting, addedToLevel;
	private RemovalReason removalReason;
	private Entity vehicle;
	private final List<Entity> passengers = new ArrayList<>();
	private final CompoundTag persistentData = new CompoundTag();

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.dimensions = type.getDimensions();
		this.bb = dimensions.makeBoundingBox(position);
		defineSynchedData(new SynchedEntityData.Builder());
	}

	protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
	public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);
	protected abstract void addAdditionalSaveData(ValueOutput output);
	protected abstract void readAdditionalSaveData(ValueInput input);

	public Level level() { return level; }
	public void setLevel(Level level) { this.level = level; }
	public EntityType<?> getType() { return type; }
	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public UUID getUUID() { return uuid; }
	public void setUUID(UUID uuid) { this.uuid = uuid; }
	public String getStringUUID() { return uuid.toString(); }
	public CompoundTag getPersistentData() { return persistentData; }

	public double getX() { return position.x; }
	public double getY() { return position.y; }
	public double getZ() { return position.z; }
	public Vec3 position() { return position; }
	public BlockPos blockPosition() { return BlockPos.containing(position); }
	public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); bb = dimensions.makeBoundingBox(position); }
	public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
	public void setOldPosAndRot() { xOld = getX(); yOld = getY(); zOld = getZ(); yRotO = yRot; xRotO = xRot; }
	public Vec3 getDeltaMovement() { return deltaMovement; }
	public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
	public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
	public float getYRot() { return yRot; }
	public void setYRot(float yRot) { this.yRot = yRot; }
	public float getXRot() { return xRot; }
	public void setXRot(float xRot) { this.xRot = Math.clamp(xRot, -90, 90); }
	public float getYHeadRot() { return yRot; }
	public void setYHeadRot(float rot) {}
	public void setYBodyRot(float rot) {}
	public Direction getDirection() { return Direction.fromYRot(yRot); }
	public Vec3 getLookAngle() {
		double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}
	public Vec3 getEyePosition() { return position.add(0, dimensions.eyeHeight(), 0); }

	public AABB getBoundingBox() { return bb; }
	public float getBbWidth() { return dimensions.width(); }
	public float getBbHeight() { return dimensions.height(); }
	/**
	 * Always standing in this stub, while the real Entity reads its pose from synched data, so the
	 * crouching size in Player is never reached through refreshDimensions.
	 */
	public Pose getPose() { return Pose.STANDING; }
	public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }
	public void refreshDimensions() {
		dimensions = NeoForge.EVENT_BUS.post(new EntityEvent.Size(this, getDimensions(getPose()))).getNewSize();
		bb = dimensions.makeBoundingBox(position);
	}

	public boolean onGround() { return onGround; }
	public void setOnGround(boolean onGround) { this.onGround = onGround; }
	public boolean isNoGravity() { return noGravity; }
	public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
	public boolean isInvulnerable() { return invulnerable; }
	public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
	public boolean isInvisible() { return invisible; }
	public void setInvisible(boolean invisible) { this.invisible = invisible; }
	public boolean isSwimming() { return swimming; }
	public void setSwimming(boolean swimming) { this.swimming = swimming; }
	public boolean isShiftKeyDown() { return shiftKeyDown; }
	public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
	public boolean isSprinting() { return sprinting; }
	public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
	/**
	 * Checks only the one block at the entity's position in this stub, unlike the real Entity,
	 * which uses fluid heights it updates each tick.
	 */
	public boolean isInWater() { return level.getBlockState(blockPosition()).isFluid("water"); }
	public boolean isInLava() { return level.getBlockState(blockPosition()).isFluid("lava"); }
	public boolean isSpectator() { return false; }
	public boolean isPickable() { return false; }
	public boolean isPushable() { return false; }
	public boolean canBeCollidedWith(Entity entity) { return false; }
	public float getPickRadius() { return 0; }
	/**
	 * Returns true for any entity and ignores the argument in this stub; the real Entity also
	 * requires it to be alive and, unless passengers are allowed, not riding.
	 */
	public boolean canUsePortal(boolean allowPassengers) { return true; }
	public boolean isMultipartEntity() { return false; }

	public boolean isAlive() { return removalReason == null; }
	public boolean isRemoved() { return removalReason != null; }
	public void discard() { remove(RemovalReason.DISCARDED); }
	public void remove(RemovalReason reason) { setRemoved(reason); }
	public void setRemoved(RemovalReason reason) {
		if (removalReason != null) return;
		removalReason = reason;
		stopRiding();
		new ArrayList<>(passengers).forEach(Entity::stopRiding);
		if (level != null) level.removeEntity(this);
		onRemoval(reason);
	}
	public void onRemoval(RemovalReason reason) {}
	public boolean isAddedToLevel() { return addedToLevel; }
	public void onAddedToLevel() { addedToLevel = true; }
	public void onRemovedFromLevel() { addedToLevel = false; }

	public boolean isPassenger() { return vehicle != null; }
	public boolean isVehicle() { return !passengers.isEmpty(); }
	public Entity getVehicle() { return vehicle; }
	public List<Entity> getPassengers() { return List.copyOf(passengers); }
	public Entity getRootVehicle() { return vehicle == null ? this : vehicle.getRootVehicle(); }
	protected boolean canAddPassenger(Entity passenger) { return passengers.isEmpty(); }
	/**
	 * Neither mounting nor dismounting posts a NeoForge mount event in this stub, so listeners
	 * cannot cancel them as they can in the real game.
	 */
	public boolean startRiding(Entity target) {
		if (target == this || isPassenger() || target.isRemoved() || !target.canAddPassenger(this)) return false;
		vehicle = target;
		target.passengers.add(this);
		target.positionRider(this);
		return true;
	}
	public void stopRiding() {
		if (vehicle == null) return;
		Entity old = vehicle;
		vehicle = null;
		old.passengers.remove(this);
		if (this instanceof LivingEntity living) setPos(old.getDismountLocationForPassenger(living));
	}
	public void positionRider(Entity passenger) { passenger.setPos(getPassengerRidingPosition(passenger)); }
	public Vec3 getPassengerRidingPosition(Entity passenger) { return position.add(0, getBbHeight(), 0); }
	public Vec3 getDismountLocationForPassenger(LivingEntity passenger) { return new Vec3(getX(), bb.maxY, getZ()); }

	public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }
	public double distanceToSqr(Vec3 point) { return position.distanceToSqr(point); }

	/**
	 * Does nothing in this stub, while the real Entity runs its base tick here, covering fire,
	 * fluids and portals among others.
	 */
	public void tick() {}

	/**
	 * Takes no mover type and does only a plain axis-by-axis sweep in this stub, with no stepping
	 * up, sneak edge checks or block effects of the real move.
	 */
	public void move(Vec3 delta) {
		if (noPhysics) { setPos(position.add(delta)); return; }
		List<AABB> blocks = level.getBlockCollisions(this, bb.expandTowards(delta));
		double dy = clip(blocks, bb, delta.y, 1);
		double dx = clip(blocks, bb.move(0, dy, 0), delta.x, 0);
		double dz = clip(blocks, bb.move(dx, dy, 0), delta.z, 2);
		horizontalCollision = dx != delta.x || dz != delta.z;
		verticalCollision = dy != delta.y;
		onGround = verticalCollision && delta.y < 0;
		setPos(position.add(dx, dy, dz));
		if (verticalCollision) deltaMovement = new Vec3(deltaMovement.x, 0, deltaMovement.z);
	}

	private static double clip(List<AABB> blocks, AABB box, double d, int axis) {
		for (AABB o : blocks) {
			boolean overlaps = true;
			for (int other = 0; other < 3; other++) if (other != axis && (max(o, other) <= min(box, other) || min(o, other) >= max(box, other))) overlaps = false;
			if (!overlaps) continue;
			if (d > 0 && min(o, axis) >= max(box, axis) - 1.0E-7) d = Math.min(d, min(o, axis) - max(box, axis));
			else if (d < 0 && max(o, axis) <= min(box, axis) + 1.0E-7) d = Math.max(d, max(o, axis) - min(box, axis));
		}
		return d;
	}
	private static double min(AABB b, int axis) { return axis == 0 ? b.minX : axis == 1 ? b.minY : b.minZ; }
	private static double max(AABB b, int axis) { return axis == 0 ? b.maxX : axis == 1 ? b.maxY : b.maxZ; }

	public boolean shouldBeSaved() { return removalReason == null && !isPassenger(); }
	/**
	 * Writes an id key, flat X, Y, Z, Yaw and Pitch keys and a string UUID in this stub, where the
	 * real Entity stores Pos and Rotation lists, an int-array UUID and leaves the id to its
	 * callers.
	 */
	public void saveWithoutId(ValueOutput output) {
		output.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(type).toString());
		output.putString("UUID", uuid.toString());
		output.putDouble("X", getX()); output.putDouble("Y", getY()); output.putDouble("Z", getZ());
		output.putDouble("Yaw", yRot); output.putDouble("Pitch", xRot);
		output.put("NeoForgeData", persistentData.copy());
		addAdditionalSaveData(output);
	}
	public void load(ValueInput input) {
		uuid = UUID.fromString(input.getStringOr("UUID", uuid.toString()));
		setPos(input.getDoubleOr("X", 0), input.getDoubleOr("Y", 0), input.getDoubleOr("Z", 0));
		yRot = (float) input.getDoubleOr("Yaw", 0); xRot = (float) input.getDoubleOr("Pitch", 0);
		CompoundTag data = input.getCompoundOrEmpty("NeoForgeData");
		data.keySet().forEach(k -> persistentData.put(k, data.get(k)));
		readAdditionalSaveData(input);
	}

	public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION }
}
