// Stand-in for Minecraft's DismountHelper: only what void_multi_tool calls.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class DismountHelper {
    private DismountHelper() {}

    /// The eight blocks around a vehicle facing this way, as {x, z}: sides first, then behind, then in front.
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

    /// Standing spot at the bottom centre of pos when the block below holds it and the type's box fits there.
    public static Vec3 findSafeDismountLocation(EntityType<?> type, Level level, BlockPos pos, boolean checkFit) {
        if (!level.getBlockState(pos.below()).isSolid() || level.getBlockState(pos).isSolid()) return null;
        Vec3 spot = new Vec3(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        return !checkFit || level.noCollision(null, type.getDimensions().makeBoundingBox(spot).deflate(1.0E-6)) ? spot : null;
    }

    public static boolean canDismountTo(Level level, Vec3 spot, LivingEntity entity, Pose pose) {
        return level.noCollision(entity, entity.getDimensions(pose).makeBoundingBox(spot).deflate(1.0E-6)) && level.getWorldBorder().isWithinBounds(BlockPos.containing(spot));
    }
}
