// Stand-in for Minecraft's AABB: only what void_multi_tool calls.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
	public final double minX, minY, minZ, maxX, maxY, maxZ;

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
		minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
		maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
	}
	public AABB(Vec3 a, Vec3 b) { this(a.x, a.y, a.z, b.x, b.y, b.z); }
	public AABB move(double dx, double dy, double dz) { return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz); }
	public AABB inflate(double d) { return new AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d); }
	public AABB deflate(double d) { return inflate(-d); }
	public AABB expandTowards(Vec3 v) {
		return new AABB(minX + Math.min(0, v.x), minY + Math.min(0, v.y), minZ + Math.min(0, v.z), maxX + Math.max(0, v.x), maxY + Math.max(0, v.y), maxZ + Math.max(0, v.z));
	}
	public boolean intersects(AABB o) { return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ; }
	public boolean contains(Vec3 p) { return p.x >= minX && p.x < maxX && p.y >= minY && p.y < maxY && p.z >= minZ && p.z < maxZ; }
	public Vec3 getCenter() { return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }

	public Optional<Vec3> clip(Vec3 from, Vec3 to) {
		double enter = 0, exit = 1;
		double[] start = {from.x, from.y, from.z}, delta = {to.x - from.x, to.y - from.y, to.z - from.z};
		double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ};
		for (int axis = 0; axis < 3; axis++) {
			if (Math.abs(delta[axis]) < 1.0E-12) {
				if (start[axis] < lo[axis] || start[axis] > hi[axis]) return Optional.empty();
				continue;
			}
			double a = (lo[axis] - start[axis]) / delta[axis], b = (hi[axis] - start[axis]) / delta[axis];
			enter = Math.max(enter, Math.min(a, b));
			exit = Math.min(exit, Math.max(a, b));
			if (enter > exit) return Optional.empty();
		}
		// A segment that starts inside the box keeps enter at 0 and returns from itself, whereas
		// Minecraft's clip reports only a face crossed from outside and gives empty there.
		return Optional.of(from.add(to.subtract(from).scale(enter)));
	}
}
