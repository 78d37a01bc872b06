// Stand-in for Minecraft's Mob: only what void_multi_tool calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.Vec3;

public class Mob extends LivingEntity {
	private LivingEntity target;
	private boolean aggressive;
	private final Brain<Mob> brain = new Brain<>();
	private final PathNavigation navigation = new PathNavigation(this);

	public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

	public LivingEntity getTarget() { return target; }
	public void setTarget(LivingEntity newTarget) {
		LivingChangeTargetEvent event = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, newTarget));
		if (!event.isCanceled()) target = event.getNewAboutToBeSetTarget();
	}
	public Brain<?> getBrain() { return brain; }
	public PathNavigation getNavigation() { return navigation; }
	public void setAggressive(boolean aggressive) { this.aggressive = aggressive; }

	@Override protected void aiStep() {
		if (!level().isClientSide()) serverAiStep();
		navigation.tick();
		super.aiStep();
	}
	/**
	 * Empty in this stub, so no goals, sensing or targeting run as in the real Mob.
	 */
	protected void serverAiStep() {}

	public static class PathNavigation {
		private final Mob mob;
		private Entity target;
		private double speed;

		public PathNavigation(Mob mob) { this.mob = mob; }
		public boolean moveTo(Entity entity, double speed) { target = entity; this.speed = speed; return true; }
		public void stop() { target = null; }
		public boolean isDone() { return target == null; }

		/**
		 * Steers straight at the target in this stub with no path finding, unlike the real
		 * navigation.
		 */
		public void tick() {
			if (target == null) return;
			Vec3 flat = new Vec3(target.getX() - mob.getX(), 0, target.getZ() - mob.getZ());
			if (flat.length() < 1.5) return;
			Vec3 step = flat.normalize().scale(0.1 * speed);
			mob.setDeltaMovement(step.x, mob.getDeltaMovement().y, step.z);
		}
	}
}
