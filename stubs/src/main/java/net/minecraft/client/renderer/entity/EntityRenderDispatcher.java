// Stand-in for Minecraft's EntityRenderDispatcher: only what void_multi_tool calls.
package net.minecraft.client.renderer.entity;

import java.util.*;
import net.minecraft.client.renderer.entity.state.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class EntityRenderDispatcher {
	private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();
	private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
	private final EntityRendererProvider.Context context = new EntityRendererProvider.Context(this);
	private final LivingEntityRenderer<Player, AvatarRenderState> playerRenderer = new LivingEntityRenderer<>(context, AvatarRenderState::new);
	private final LivingEntityRenderer<LivingEntity, LivingEntityRenderState> livingRenderer = new LivingEntityRenderer<>(context, LivingEntityRenderState::new);
	private Vec3 cameraPosition = Vec3.ZERO;

	public static void register(EntityType<?> type, EntityRendererProvider<?> provider) { PROVIDERS.put(type, provider); }

	@SuppressWarnings("unchecked")
	public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
		// Here all players share one renderer and unregistered living types fall back to a generic
		// one; Minecraft picks player renderers by skin model.
		if (entity instanceof Player) return (EntityRenderer<? super T, ?>) playerRenderer;
		EntityRenderer<?, ?> renderer = renderers.computeIfAbsent(entity.getType(), t -> PROVIDERS.containsKey(t) ? PROVIDERS.get(t).create(context) : null);
		if (renderer == null && entity instanceof LivingEntity) renderer = livingRenderer;
		if (renderer == null) throw new IllegalStateException("No renderer registered for " + entity.getType());
		return (EntityRenderer<? super T, ?>) renderer;
	}
	public Vec3 cameraPosition() { return cameraPosition; }
	public void setCameraPosition(Vec3 pos) { cameraPosition = pos; }
}
