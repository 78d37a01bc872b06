// Stand-in for Minecraft's LivingEntity: only what void_multi_tool calls.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
	public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
	public int hurtTime, deathTime;
	private float health = 20;
	private LivingEntity lastHurtByMob;
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

	@Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
	@Override protected void addAdditionalSaveData(ValueOutput output) { output.putDouble("Health", health); }
	@Override protected void readAdditionalSaveData(ValueInput input) { health = (float) input.getDoubleOr("Health", 20); }

	public float getHealth() { return health; }
	/**
	 * Clamps to a fixed 20 in this stub, where the real LivingEntity clamps to its max health
	 * attribute.
	 */
	public void setHealth(float health) { this.health = Math.clamp(health, 0, 20); }
	public boolean isDeadOrDying() { return health <= 0; }
	@Override public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }
	@Override public boolean isPickable() { return isAlive(); }
	@Override public boolean isPushable() { return isAlive(); }
	public void kill(ServerLevel level) { setHealth(0); }
	/**
	 * Subtracts damage straight from health in this stub, with no armour, invulnerability ticks or
	 * NeoForge damage events as in the real LivingEntity.
	 */
	@Override public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		if (isInvulnerable() || isDeadOrDying()) return false;
		setHealth(health - amount);
		hurtTime = 10;
		if (source.getEntity() instanceof LivingEntity attacker) setLastHurtByMob(attacker);
		return true;
	}
	public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
	public void setLastHurtByMob(LivingEntity mob) { lastHurtByMob = mob; }

	public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
	public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
		EquipmentSlot slot = stack.isEmpty() ? null : stack.getItem().getEquippableSlot();
		return slot == null ? EquipmentSlot.MAINHAND : slot;
	}

	@Override public float getYHeadRot() { return yHeadRot; }
	@Override public void setYHeadRot(float rot) { yHeadRot = rot; }
	@Override public void setYBodyRot(float rot) { yBodyRot = rot; }
	@Override public void setOldPosAndRot() { super.setOldPosAndRot(); yBodyRotO = yBodyRot; yHeadRotO = yHeadRot; }

	@Override public void tick() {
		super.tick();
		if (hurtTime > 0) hurtTime--;
		if (!isDeadOrDying()) aiStep();
	}

	protected void aiStep() {
		if (!isNoGravity()) setDeltaMovement(getDeltaMovement().add(0, -0.08, 0));
		move(getDeltaMovement());
		Vec3 v = getDeltaMovement();
		setDeltaMovement(v.x * 0.6, v.y * 0.98, v.z * 0.6);
	}
}
