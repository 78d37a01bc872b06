// Stand-in for NeoForge's RenderHandEvent: only what void_multi_tool calls.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.neoforged.bus.api.*;

public class RenderHandEvent extends Event implements ICancellableEvent {
	private final PoseStack poseStack;
	private final float partialTick;

	public RenderHandEvent(PoseStack poseStack, float partialTick) { this.poseStack = poseStack; this.partialTick = partialTick; }
	public PoseStack getPoseStack() { return poseStack; }
	public float getPartialTick() { return partialTick; }
}
