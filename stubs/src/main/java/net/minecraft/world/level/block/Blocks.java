// Stand-in for Minecraft's Blocks: only what void_multi_tool calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class Blocks {
	public static final Block AIR = new Block("air", Block.Kind.AIR);
	public static final Block STONE = new Block("stone", Block.Kind.SOLID);
	public static final Block WATER = new Block("water", Block.Kind.FLUID);
	/**
	 * Minecraft's oak stairs also have half, shape and waterlogged properties.
	 */
	public static final Block OAK_STAIRS = new Block("oak_stairs", Block.Kind.SOLID, BlockStateProperties.HORIZONTAL_FACING);

	private Blocks() {}
}
