// Stand-in for NeoForge's PlayerEvent: only what void_multi_tool calls.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.EntityEvent;

public abstract class PlayerEvent extends EntityEvent {
	protected PlayerEvent(Player player) { super(player); }
	@Override public Player getEntity() { return (Player) super.getEntity(); }

	public static class PlayerLoggedInEvent extends PlayerEvent { public PlayerLoggedInEvent(Player p) { super(p); } }
	public static class PlayerLoggedOutEvent extends PlayerEvent { public PlayerLoggedOutEvent(Player p) { super(p); } }

	public static class PlayerRespawnEvent extends PlayerEvent { public PlayerRespawnEvent(Player p) { super(p); } }

	public static class PlayerChangedDimensionEvent extends PlayerEvent {
		/**
		 * Carries no source or destination dimension, unlike NeoForge's event, which exposes both.
		 */
		public PlayerChangedDimensionEvent(Player p) { super(p); }
	}

	public static class Clone extends PlayerEvent {
		private final Player original;
		public Clone(Player p, Player original) { super(p); this.original = original; }
		public Player getOriginal() { return original; }
	}

	public static class StartTracking extends PlayerEvent {
		private final Entity target;
		public StartTracking(Player p, Entity target) { super(p); this.target = target; }
		public Entity getTarget() { return target; }
	}
}
