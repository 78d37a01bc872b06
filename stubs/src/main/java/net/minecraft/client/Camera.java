// Stand-in for Minecraft's Camera: only what void_multi_tool calls (its detached flag, which CameraAccessor opens up).
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
	private boolean detached;
	private Vec3 position = Vec3.ZERO;

	public void setup(Vec3 eyes, Vec3 look, CameraType type) {
		detached = !type.isFirstPerson();
		// A fixed 4 blocks; the game's camera moves closer at walls.
		position = detached ? eyes.add(look.scale(type.isMirrored() ? 4 : -4)) : eyes;
	}
	public boolean isDetached() { return detached; }
	public Vec3 position() { return position; }
}
