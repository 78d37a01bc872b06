// Stand-in for Minecraft's EntityRenderer: only what void_multi_tool calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.common.NeoForge;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
	protected final EntityRenderDispatcher dispatcher;

	protected EntityRenderer(EntityRendererProvider.Context context) { dispatcher = context.dispatcher(); }

	public abstract S createRenderState();
	public final S createRenderState(T entity, float partialTick) {
		S state = createRenderState();
		extractRenderState(entity, state, partialTick);
		return state;
	}
	public void extractRenderState(T entity, S state, float partialTick) {
		state.entityType = entity.getType();
		state.partialTick = partialTick;
		state.x = entity.xOld + (entity.getX() - entity.xOld) * partialTick;
		state.y = entity.yOld + (entity.getY() - entity.yOld) * partialTick;
		state.z = entity.zOld + (entity.getZ() - entity.zOld) * partialTick;
		state.isDiscrete = entity.isShiftKeyDown();
		state.distanceToCameraSq = entity.distanceToSqr(dispatcher.cameraPosition());
		state.nameTag = getNameTag(entity);
		state.nameTagAttachment = new Vec3(0, entity.getBbHeight(), 0);
	}
	/**
	 * Returns null here, so this base class gives no entity a tag; Minecraft's base renderer uses
	 * the entity's display name when its name should show.
	 */
	protected Component getNameTag(T entity) { return null; }

	public void submit(S state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
		if (state.nameTag == null || NeoForge.EVENT_BUS.post(new RenderNameTagEvent.DoRender(state, state.nameTag, this, pose, collector, camera, state.partialTick)).isCanceled()) return;
		collector.submitNameTag(pose, state.nameTagAttachment, 0, state.nameTag, !state.isDiscrete, state.lightCoords, state.distanceToCameraSq, camera);
	}
}
