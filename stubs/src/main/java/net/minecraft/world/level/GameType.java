// Stand-in for Minecraft's GameType: only what void_multi_tool calls.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Player.Abilities;

public enum GameType {
	SURVIVAL, CREATIVE, SPECTATOR;

	public void updatePlayerAbilities(Abilities a) {
		a.mayfly = this == CREATIVE || this == SPECTATOR;
		a.instabuild = a.invulnerable = this == CREATIVE;
		a.flying = this == SPECTATOR || a.flying && a.mayfly;
	}
}
