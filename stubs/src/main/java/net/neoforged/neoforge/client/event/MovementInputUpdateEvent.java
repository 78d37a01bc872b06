// Stand-in for NeoForge's MovementInputUpdateEvent: only what void_multi_tool calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.player.ClientInput;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class MovementInputUpdateEvent extends PlayerEvent {
	private final ClientInput input;

	public MovementInputUpdateEvent(Player player, ClientInput input) { super(player); this.input = input; }
	public ClientInput getInput() { return input; }
}
