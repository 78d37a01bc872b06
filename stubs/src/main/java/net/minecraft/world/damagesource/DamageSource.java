// Stand-in for Minecraft's DamageSource: only what void_multi_tool calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/// What hurt an entity: a kind of damage and the entity behind it, if any.
public record DamageSource(String type, Entity entity) {
    public Entity getEntity() { return entity; }
}
