// Stand-in for Minecraft's LivingEntityRenderer and AvatarRenderer: one plain model renderer for every living entity type and players.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.state.*;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;

public class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState> extends EntityRenderer<T, S> {
	private final Supplier<S> stateFactory;

	public LivingEntityRenderer(EntityRendererProvider.Context context, Supplier<S> stateFactory) { super(context); this.stateFactory = stateFactory; }
	@Override public S createRenderState() { return stateFactory.get(); }

	@Override public void extractRenderState(T entity, S state, float partialTick) {
		super.extractRenderState(entity, state, partialTick);
		state.bodyRot = Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
		state.yRot = Mth.wrapDegrees(Mth.rotLerp(partialTick, entity.yHeadRotO, entity.yHeadRot) - state.bodyRot);
		state.xRot = Mth.lerp(partialTick, entity.xRotO, entity.getXRot());
		// Plain invisibility is used here; Minecraft asks whether the entity is invisible to the
		// local player, which also depends on teams.
		state.isInvisibleToPlayer = entity.isInvisible();
		for (EquipmentSlot slot : EquipmentSlot.values()) if (!entity.getItemBySlot(slot).isEmpty()) state.equipment.put(slot, entity.getItemBySlot(slot).copy());
		if (state instanceof AvatarRenderState avatar) avatar.id = entity.getId();
	}
	/**
	 * Only other visible players get a tag here; Minecraft also shows other living entities'
	 * custom names.
	 */
	@Override protected Component getNameTag(T entity) { return entity instanceof Player p && p != Minecraft.getInstance().player && !p.isInvisible() ? p.getName() : null; }

	@Override public void submit(S state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
		if (!state.isInvisibleToPlayer) collector.submitModel(state, pose);
		super.submit(state, pose, collector, camera);
	}
}
