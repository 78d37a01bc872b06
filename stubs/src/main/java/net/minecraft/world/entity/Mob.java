// Stand-in for Minecraft's Mob: only what void_multi_tool calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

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
	protected void serverAiStep() {}
}
