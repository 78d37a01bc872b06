// Stand-in for Minecraft's LivingEntityRenderState: only what void_multi_tool calls.
package net.minecraft.client.renderer.entity.state;

import java.util.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class LivingEntityRenderState extends EntityRenderState {
	public float bodyRot, yRot, xRot, walkAnimationPos, walkAnimationSpeed;
	public boolean isInvisibleToPlayer;
	public final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
}
