// Stand-in for Minecraft's ClientInput: only what void_multi_tool calls.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

public class ClientInput {
	public Input keyPresses = Input.EMPTY;
	private Vec2 moveVector = Vec2.ZERO;

	public Vec2 getMoveVector() { return moveVector; }
	public void tick() {
		float strafe = (keyPresses.left() ? 1 : 0) - (keyPresses.right() ? 1 : 0), forward = (keyPresses.forward() ? 1 : 0) - (keyPresses.backward() ? 1 : 0);
		moveVector = new Vec2(strafe, forward);
	}
}
