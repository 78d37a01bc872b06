// Stand-in for Minecraft's DamageSource: only what void_multi_tool calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity entity) {
	public Entity getEntity() { return entity; }
}
