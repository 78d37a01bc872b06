// Stand-in for Minecraft's EntityRenderState: only what void_multi_tool calls.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class EntityRenderState {
	public EntityType<?> entityType;
	public double x, y, z, distanceToCameraSq;
	public float partialTick;
	public int lightCoords = 0xF000F0;
	public boolean isDiscrete;
	public Component nameTag;
	public Vec3 nameTagAttachment;
}
