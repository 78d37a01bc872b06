// Stand-in for Minecraft's Monster: only what void_multi_tool calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Monster extends Mob implements Enemy {
	public Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }
}
