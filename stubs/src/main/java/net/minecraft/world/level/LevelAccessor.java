// Stand-in for Minecraft's LevelAccessor: only what void_multi_tool calls.
package net.minecraft.world.level;

public interface LevelAccessor {
	boolean isClientSide();
}
