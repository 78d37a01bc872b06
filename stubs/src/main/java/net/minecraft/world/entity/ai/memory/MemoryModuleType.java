// Stand-in for Minecraft's MemoryModuleType: only what void_multi_tool calls.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class MemoryModuleType<U> {
	public static final MemoryModuleType<LivingEntity> ATTACK_TARGET = new MemoryModuleType<>("attack_target");
	public static final MemoryModuleType<LivingEntity> HURT_BY_ENTITY = new MemoryModuleType<>("hurt_by_entity");
	public static final MemoryModuleType<Vec3> WALK_TARGET = new MemoryModuleType<>("walk_target");
	private final String name;

	private MemoryModuleType(String name) { this.name = name; }
	@Override public String toString() { return name; }
}
