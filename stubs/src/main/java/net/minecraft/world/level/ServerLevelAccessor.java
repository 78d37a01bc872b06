// Stand-in for Minecraft's ServerLevelAccessor: only what void_multi_tool calls.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
	ServerLevel getLevel();
}
