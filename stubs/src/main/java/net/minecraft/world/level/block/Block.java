// Stand-in for Minecraft's Block: only what void_multi_tool calls.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties.EnumProperty;

public class Block {
	public enum Kind { AIR, SOLID, FLUID }
	private final String name;
	private final Kind kind;
	private final List<EnumProperty<?>> properties;

	public Block(String name, Kind kind, EnumProperty<?>... properties) { this.name = name; this.kind = kind; this.properties = List.of(properties); }
	public String getName() { return name; }
	public Kind kind() { return kind; }
	public List<EnumProperty<?>> properties() { return properties; }
	public BlockState defaultBlockState() { return BlockState.defaultOf(this); }
	/**
	 * Gives the bare name, while Minecraft's Block prints it wrapped as Block{...} with its
	 * registry id.
	 */
	@Override public String toString() { return name; }
}
