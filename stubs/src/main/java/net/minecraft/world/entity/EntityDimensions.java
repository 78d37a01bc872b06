// Stand-in for Minecraft's EntityDimensions: only what void_multi_tool calls.
package net.minecraft.world.entity;

import net.minecraft.world.phys.*;

public record EntityDimensions(float width, float height, float eyeHeight) {
	public static EntityDimensions scalable(float width, float height) { return new EntityDimensions(width, height, height * 0.85F); }
	public EntityDimensions withEyeHeight(float eyeHeight) { return new EntityDimensions(width, height, eyeHeight); }
	public AABB makeBoundingBox(Vec3 pos) { return makeBoundingBox(pos.x, pos.y, pos.z); }
	public AABB makeBoundingBox(double x, double y, double z) { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }
}
