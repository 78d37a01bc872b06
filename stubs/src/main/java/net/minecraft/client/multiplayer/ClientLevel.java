// Stand-in for Minecraft's ClientLevel: only what void_multi_tool calls.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
	private final Level source;

	public ClientLevel(Level source) { super(source.dimension()); this.source = source; }
	public Level source() { return source; }
	@Override public boolean isClientSide() { return true; }
	/**
	 * Reads the server level's blocks directly, while Minecraft's client keeps its own chunks.
	 */
	@Override public BlockState getBlockState(BlockPos pos) { return source.getBlockState(pos); }
}
