// Stand-in for Minecraft's AvatarRenderer (the player renderer): only what void_multi_tool calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class AvatarRenderer extends LivingEntityRenderer<Player, AvatarRenderState> {
	public AvatarRenderer(EntityRendererProvider.Context context) { super(context, AvatarRenderState::new); }

	@Override public void extractRenderState(Player player, AvatarRenderState state, float partialTick) {
		super.extractRenderState(player, state, partialTick);
		state.id = player.getId();
	}
	@Override protected Component getNameTag(Player player) { return player == Minecraft.getInstance().player || player.isInvisible() ? null : player.getName(); }
}
