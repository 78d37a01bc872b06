// Stand-in for Minecraft's Player: only what void_multi_tool calls.
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
	private final String name;
	private final Abilities abilities = new Abilities();

	protected Player(Level level, UUID uuid, String name) { super(EntityType.PLAYER, level); setUUID(uuid); this.name = name; }

	public Component getName() { return Component.literal(name); }
	public String getScoreboardName() { return name; }
	public Abilities getAbilities() { return abilities; }
	public void onUpdateAbilities() {}
	public abstract boolean isCreative();
	public double entityInteractionRange() { return 3.0; }
	@Override public EntityDimensions getDimensions(Pose pose) {
		return pose == Pose.CROUCHING ? new EntityDimensions(0.6F, 1.5F, 1.27F) : EntityType.PLAYER.getDimensions();
	}
	/**
	 * Empty in this stub, so players get no gravity or movement from ticking, unlike the real
	 * Player.
	 */
	@Override protected void aiStep() {}

	@Override public void tick() {
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
		super.tick();
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
	}

	public static class Abilities {
		public boolean invulnerable, flying, mayfly, instabuild;
		private float flyingSpeed = 0.05F;

		public float getFlyingSpeed() { return flyingSpeed; }
		public void setFlyingSpeed(float speed) { flyingSpeed = speed; }
	}
}
