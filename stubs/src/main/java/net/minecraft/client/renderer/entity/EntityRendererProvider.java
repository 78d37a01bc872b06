// Stand-in for Minecraft's EntityRendererProvider: only what void_multi_tool calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
	EntityRenderer<T, ?> create(Context context);

	record Context(EntityRenderDispatcher dispatcher) {}
}
