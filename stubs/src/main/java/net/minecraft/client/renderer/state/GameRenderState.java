// Stand-in for Minecraft's GameRenderState: only what void_multi_tool calls.
package net.minecraft.client.renderer.state;

import net.minecraft.client.renderer.state.level.CameraRenderState;

public class GameRenderState {
	public final LevelRenderState levelRenderState = new LevelRenderState();

	public static class LevelRenderState { public final CameraRenderState cameraRenderState = new CameraRenderState(); }
}
