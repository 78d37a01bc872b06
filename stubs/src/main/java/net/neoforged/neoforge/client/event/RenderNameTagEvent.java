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
	public static class DoRender extends RenderNameTagEvent implements ICancellableEvent {
		/**
		 * Drops every argument, so none of NeoForge's getters for them exist here.
		 */
		public DoRender(EntityRenderState state, Component content, EntityRenderer<?, ?> renderer, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera, float partialTick) {}
	}
}
