// Stand-in for Minecraft's BlockPos: only what void_multi_tool calls.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
	/**
	 * Short lists throw and long ones are cut here; Minecraft's codec rejects any length but
	 * three.
	 */
	public static final Codec<BlockPos> CODEC = Codec.INT.listOf().xmap(l -> new BlockPos(l.get(0), l.get(1), l.get(2)), p -> List.of(p.x, p.y, p.z));

	public static BlockPos containing(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
	public static BlockPos containing(Vec3 v) { return containing(v.x, v.y, v.z); }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
	public BlockPos relative(Direction d) { return offset(d.getStepX(), d.getStepY(), d.getStepZ()); }
	public BlockPos below() { return relative(Direction.DOWN); }
	public BlockPos immutable() { return this; }
}
