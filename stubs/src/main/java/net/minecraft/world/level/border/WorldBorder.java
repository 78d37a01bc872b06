// Stand-in for Minecraft's WorldBorder: only what void_multi_tool calls.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/// A square around x 0, z 0, size blocks wide.
public class WorldBorder {
	private double size = 59_999_968;

	public void setSize(double size) { this.size = size; }
	public boolean isWithinBounds(BlockPos pos) { return Math.max(Math.abs(pos.getX() + 0.5), Math.abs(pos.getZ() + 0.5)) < size / 2; }
}
