// Stand-in for Minecraft's BlockStateProperties: only what void_multi_tool calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.core.Direction;

public final class BlockStateProperties {
	/**
	 * Minecraft orders these north, east, south, west.
	 */
	public static final EnumProperty<Direction> HORIZONTAL_FACING = new EnumProperty<>("facing", List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));
	public static final EnumProperty<Direction> FACING = new EnumProperty<>("facing", List.of(Direction.values()));

	private BlockStateProperties() {}

	public record EnumProperty<T extends Enum<T>>(String name, List<T> values) {}
}
