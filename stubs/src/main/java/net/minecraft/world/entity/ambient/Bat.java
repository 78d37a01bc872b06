// Stand-in for Minecraft's Bat: only what void_multi_tool calls.
package net.minecraft.world.entity.ambient;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Bat extends Mob {
	public final AnimationState flyAnimationState = new AnimationState();
	public final AnimationState restAnimationState = new AnimationState();
	private boolean resting;

	public Bat(EntityType<? extends Bat> type, Level level) { super(type, level); setNoGravity(true); }
	public void setResting(boolean resting) { this.resting = resting; }

	public static class AnimationState {
		private int startTick = -1;

		public void start(int tick) { startTick = tick; }
		public void startIfStopped(int tick) { if (!isStarted()) start(tick); }
		public void stop() { startTick = -1; }
		public boolean isStarted() { return startTick >= 0; }
	}
}
