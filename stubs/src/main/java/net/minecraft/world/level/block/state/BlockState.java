// Stand-in for Minecraft's BlockState: only what void_multi_tool calls.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties.EnumProperty;

public record BlockState(Block block, Map<EnumProperty<?>, Enum<?>> values) {
	public static BlockState defaultOf(Block block) {
		Map<EnumProperty<?>, Enum<?>> values = new LinkedHashMap<>();
		block.properties().forEach(p -> values.put(p, p.values().get(0)));
		return new BlockState(block, Map.copyOf(values));
	}
	public Block getBlock() { return block; }
	public boolean isAir() { return block.kind() == Block.Kind.AIR; }
	public boolean isSolid() { return block.kind() == Block.Kind.SOLID; }
	public boolean isFluid(String name) { return block.kind() == Block.Kind.FLUID && block.getName().equals(name); }
	/**
	 * Ignores level, pos and face and answers from the block kind alone, unlike Minecraft, which
	 * tests the block's shape on that face.
	 */
	public boolean isFaceSturdy(Level level, BlockPos pos, Direction face) { return isSolid(); }
	public boolean hasProperty(EnumProperty<?> property) { return values.containsKey(property); }
	@SuppressWarnings("unchecked")
	public <T extends Enum<T>> T getValue(EnumProperty<T> property) {
		if (!hasProperty(property)) throw new IllegalArgumentException("Cannot get property " + property.name() + " of " + block);
		return (T) values.get(property);
	}
	public <T extends Enum<T>> BlockState setValue(EnumProperty<T> property, T value) {
		if (!hasProperty(property) || !property.values().contains(value)) throw new IllegalArgumentException("Cannot set " + property.name() + "=" + value + " on " + block);
		Map<EnumProperty<?>, Enum<?>> copy = new LinkedHashMap<>(values);
		copy.put(property, value);
		return new BlockState(block, Map.copyOf(copy));
	}
}
