// Stand-in for NeoForge's LivingChangeTargetEvent: only what void_multi_tool calls.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.EntityEvent;

public class LivingChangeTargetEvent extends EntityEvent implements ICancellableEvent {
	private LivingEntity newTarget;

	public LivingChangeTargetEvent(LivingEntity entity, LivingEntity newTarget) { super(entity); this.newTarget = newTarget; }
	@Override public LivingEntity getEntity() { return (LivingEntity) super.getEntity(); }
	public LivingEntity getNewAboutToBeSetTarget() { return newTarget; }
	public void setNewAboutToBeSetTarget(LivingEntity target) { newTarget = target; }
}
