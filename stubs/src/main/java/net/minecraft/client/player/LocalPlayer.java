// Stand-in for Minecraft's LocalPlayer: only what void_multi_tool calls.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player.Abilities;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.common.NeoForge;

public class LocalPlayer extends AbstractClientPlayer {
	public final ClientInput input = new ClientInput();

	public LocalPlayer(ClientLevel level, UUID uuid, String name) { super(level, uuid, name); }

	@Override protected void aiStep() {
		input.tick();
		NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, input));
		if (isPassenger()) return;
		Abilities a = getAbilities();
		setShiftKeyDown(input.keyPresses.shift());
		Vec3 v = getDeltaMovement();
		if (a.flying) {
			int vertical = (input.keyPresses.jump() ? 1 : 0) - (input.keyPresses.shift() ? 1 : 0);
			v = v.add(0, vertical * a.getFlyingSpeed() * 3, 0);
		} else if (input.keyPresses.jump() && onGround()) v = new Vec3(v.x, 0.42, v.z);
		// Speeds are fixed here, 0.1 on ground and 0.02 in air, where Minecraft scales walking by
		// the movement speed attribute, sprinting and block friction.
		float speed = (a.flying ? a.getFlyingSpeed() : onGround() ? 0.1F : 0.02F);
		Vec2 move = input.getMoveVector();
		double yaw = Math.toRadians(getYRot()), sin = Math.sin(yaw), cos = Math.cos(yaw);
		v = v.add((move.x * cos - move.y * sin) * speed, 0, (move.y * cos + move.x * sin) * speed);
		setDeltaMovement(v);
		move(v);
		v = getDeltaMovement();
		if (a.flying) setDeltaMovement(v.x * 0.91, v.y * 0.6, v.z * 0.91);
		else setDeltaMovement(v.x * 0.546, (v.y - 0.08) * 0.98, v.z * 0.546);
		if (a.flying && onGround()) { a.flying = false; onUpdateAbilities(); }
	}
}
