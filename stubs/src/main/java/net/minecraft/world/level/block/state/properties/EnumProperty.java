// Stand-in for Minecraft's EnumProperty: only what void_multi_tool calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public record EnumProperty<T extends Enum<T>>(String name, List<T> values) {}
