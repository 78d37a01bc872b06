// Stand-in for NeoForge's PlayerEvent: only what void_multi_tool calls.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.EntityEvent;

public abstract class PlayerEvent extends EntityEvent {
	protected PlayerEvent(Player player) { super(player); }
	@Override public Player getEntity() { return (Player) super.getEntity(); }

	public static class PlayerLoggedInEvent extends PlayerEvent { public PlayerLoggedInEvent(Player p) { super(p); } }
	public static class PlayerLoggedOutEvent extends PlayerEvent { public PlayerLoggedOutEvent(Player p) { super(p); } }

	public static class PlayerRespawnEvent extends PlayerEvent {
		private final boolean endConquered;
		public PlayerRespawnEvent(Player p, boolean endConquered) { super(p); this.endConquered = endConquered; }
		public boolean isEndConquered() { return endConquered; }
	}

	public static class PlayerChangedDimensionEvent extends PlayerEvent {
		private final ResourceKey<Level> from, to;
		public PlayerChangedDimensionEvent(Player p, ResourceKey<Level> from, ResourceKey<Level> to) { super(p); this.from = from; this.to = to; }
		public ResourceKey<Level> getFrom() { return from; }
		public ResourceKey<Level> getTo() { return to; }
	}

	public static class Clone extends PlayerEvent {
		private final Player original;
		private final boolean wasDeath;
		public Clone(Player p, Player original, boolean wasDeath) { super(p); this.original = original; this.wasDeath = wasDeath; }
		public Player getOriginal() { return original; }
		public boolean isWasDeath() { return wasDeath; }
	}

	public static class StartTracking extends PlayerEvent {
		private final Entity target;
		public StartTracking(Player p, Entity target) { super(p); this.target = target; }
		public Entity getTarget() { return target; }
	}
}
