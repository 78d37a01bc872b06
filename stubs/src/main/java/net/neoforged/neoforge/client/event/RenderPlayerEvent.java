// Stand-in for NeoForge's RenderPlayerEvent: only what void_multi_tool calls.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.*;

public abstract class RenderPlayerEvent<T extends Player> extends Event {
	private final AvatarRenderState renderState;
	private final EntityRenderer<T, AvatarRenderState> renderer;
	private final float partialTick;
	private final PoseStack poseStack;
	private final SubmitNodeCollector collector;

	protected RenderPlayerEvent(AvatarRenderState renderState, EntityRenderer<T, AvatarRenderState> renderer, float partialTick, PoseStack poseStack, SubmitNodeCollector collector) {
		this.renderState = renderState; this.renderer = renderer; this.partialTick = partialTick; this.poseStack = poseStack; this.collector = collector;
	}
	public AvatarRenderState getRenderState() { return renderState; }
	public EntityRenderer<T, AvatarRenderState> getRenderer() { return renderer; }
	public float getPartialTick() { return partialTick; }
	public PoseStack getPoseStack() { return poseStack; }
	public SubmitNodeCollector getSubmitNodeCollector() { return collector; }

	public static class Pre<T extends Player> extends RenderPlayerEvent<T> implements ICancellableEvent {
		public Pre(AvatarRenderState s, EntityRenderer<T, AvatarRenderState> r, float pt, PoseStack p, SubmitNodeCollector c) { super(s, r, pt, p, c); }
	}
}
