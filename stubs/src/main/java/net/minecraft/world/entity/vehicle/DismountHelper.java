// Stand-in for Minecraft's DismountHelper: only what void_multi_tool calls.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class DismountHelper {
	private DismountHelper() {}

	public static int[][] offsetsForDirection(Direction facing) {
		Direction right = facing.getClockWise(), left = right.getOpposite(), back = facing.getOpposite();
		int[][] out = new int[8][];
		Direction[][] order = {{left}, {right}, {back, left}, {back}, {back, right}, {facing, left}, {facing}, {facing, right}};
		for (int i = 0; i < 8; i++) {
			int x = 0, z = 0;
			for (Direction d : order[i]) { x += d.getStepX(); z += d.getStepZ(); }
			out[i] = new int[]{x, z};
		}
		return out;
	}

	public static Vec3 findSafeDismountLocation(EntityType<?> type, Level level, BlockPos pos, boolean checkFit) {
		// Only a full solid block below and a non-solid block at pos qualify, and the spot sits at
		// the bottom of pos; Minecraft measures the real floor height instead.
		if (!level.getBlockState(pos.below()).isSolid() || level.getBlockState(pos).isSolid()) return null;
		Vec3 spot = new Vec3(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
		return !checkFit || level.noCollision(null, type.getDimensions().makeBoundingBox(spot).deflate(1.0E-6)) ? spot : null;
	}

	public static boolean canDismountTo(Level level, Vec3 spot, LivingEntity entity, Pose pose) {
		return level.noCollision(entity, entity.getDimensions(pose).makeBoundingBox(spot).deflate(1.0E-6)) && level.getWorldBorder().isWithinBounds(BlockPos.containing(spot));
	}
}
