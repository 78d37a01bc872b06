// Stand-in for Minecraft's EnderDragon: only what void_multi_tool calls.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/// Made of several parts, each its own hitbox.
public class EnderDragon extends Mob {
    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) { super(type, level); setNoGravity(true); }
    @Override public boolean isMultipartEntity() { return true; }
}
