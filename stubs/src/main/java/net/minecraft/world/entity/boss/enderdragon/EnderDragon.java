// Stand-in for Minecraft's EnderDragon: only what void_multi_tool calls.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob {
	public EnderDragon(EntityType<? extends EnderDragon> type, Level level) { super(type, level); setNoGravity(true); }
	@Override public boolean isMultipartEntity() { return true; }
}
