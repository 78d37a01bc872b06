// Stand-in for Minecraft's GameRenderer: only what void_multi_tool calls.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.state.GameRenderState;

public class GameRenderer {
	private final GameRenderState state = new GameRenderState();
	private final Camera mainCamera = new Camera();

	public GameRenderState getGameRenderState() { return state; }
	public Camera getMainCamera() { return mainCamera; }
}
