// Stand-in for Minecraft's Zombie: only what void_multi_tool calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
	public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }

	/**
	 * Picks and chases the nearest player within 16 blocks here, while Minecraft's zombie does
	 * this through its goal selector.
	 */
	@Override protected void serverAiStep() {
		LivingEntity target = getTarget();
		if (target != null && (!target.isAlive() || target.level() != level())) setTarget(target = null);
		if (target == null) {
			Player nearest = level().getNearestPlayer(this, 16);
			if (nearest != null) { setTarget(nearest); target = getTarget(); }
		}
		if (target == null) return;
		getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, target);
		getBrain().setMemory(MemoryModuleType.WALK_TARGET, target.position());
		getNavigation().moveTo(target, 1.0);
		setAggressive(true);
	}
}
