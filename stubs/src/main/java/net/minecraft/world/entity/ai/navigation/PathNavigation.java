// Stand-in for Minecraft's PathNavigation: only what void_multi_tool calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.*;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
	private final Mob mob;
	private Entity targetEntity;
	private Vec3 targetPos;
	private double speed;

	public PathNavigation(Mob mob) { this.mob = mob; }
	public boolean moveTo(Entity entity, double speed) { targetEntity = entity; targetPos = null; this.speed = speed; return true; }
	public boolean moveTo(double x, double y, double z, double speed) { targetPos = new Vec3(x, y, z); targetEntity = null; this.speed = speed; return true; }
	public void stop() { targetEntity = null; targetPos = null; }
	public boolean isDone() { return targetEntity == null && targetPos == null; }

	public void tick() {
		Vec3 goal = targetEntity != null ? targetEntity.position() : targetPos;
		if (goal == null) return;
		Vec3 flat = new Vec3(goal.x - mob.getX(), 0, goal.z - mob.getZ());
		if (flat.length() < 1.5) { if (targetPos != null) stop(); return; }
		Vec3 step = flat.normalize().scale(0.1 * speed);
		mob.setDeltaMovement(step.x, mob.getDeltaMovement().y, step.z);
	}
}
