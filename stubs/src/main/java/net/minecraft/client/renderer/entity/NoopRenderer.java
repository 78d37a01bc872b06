// Stand-in for Minecraft's NoopRenderer: only what void_multi_tool calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;

public class NoopRenderer<T extends Entity> extends EntityRenderer<T, EntityRenderState> {
	public NoopRenderer(EntityRendererProvider.Context context) { super(context); }
	@Override public EntityRenderState createRenderState() { return new EntityRenderState(); }
	@Override public void submit(EntityRenderState state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {}
}
