// Stand-in for Minecraft's AnimationState: only what void_multi_tool calls.
package net.minecraft.world.entity;

public class AnimationState {
	private int startTick = -1;

	public void start(int tick) { startTick = tick; }
	public void startIfStopped(int tick) { if (!isStarted()) start(tick); }
	public void stop() { startTick = -1; }
	public boolean isStarted() { return startTick >= 0; }
}
