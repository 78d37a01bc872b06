// Stand-in for NeoForge's RenderNameTagEvent: only what void_multi_tool calls.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.*;

public abstract class RenderNameTagEvent extends Event {
	private final EntityRenderState state;
	private final Component content;

	protected RenderNameTagEvent(EntityRenderState state, Component content) { this.state = state; this.content = content; }
	public EntityRenderState getState() { return state; }
	public Component getContent() { return content; }

	public static class DoRender extends RenderNameTagEvent implements ICancellableEvent {
		private final EntityRenderer<?, ?> renderer;
		private final PoseStack poseStack;
		private final SubmitNodeCollector collector;
		private final CameraRenderState camera;
		private final float partialTick;

		public DoRender(EntityRenderState state, Component content, EntityRenderer<?, ?> renderer, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera, float partialTick) {
			super(state, content);
			this.renderer = renderer; this.poseStack = poseStack; this.collector = collector; this.camera = camera; this.partialTick = partialTick;
		}
		public EntityRenderer<?, ?> getEntityRenderer() { return renderer; }
		public PoseStack getPoseStack() { return poseStack; }
		public SubmitNodeCollector getSubmitNodeCollector() { return collector; }
		public CameraRenderState getCameraRenderState() { return camera; }
		public float getPartialTick() { return partialTick; }
	}
}
