// Stand-in for Minecraft's LevelRenderState: only what void_multi_tool calls.
package net.minecraft.client.renderer.state.level;

public class LevelRenderState {
	public final CameraRenderState cameraRenderState = new CameraRenderState();
}
