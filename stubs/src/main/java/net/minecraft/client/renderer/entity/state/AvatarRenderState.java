// Stand-in for Minecraft's AvatarRenderState: only what void_multi_tool calls.
package net.minecraft.client.renderer.entity.state;

public class AvatarRenderState extends LivingEntityRenderState {
	public int id;
}
