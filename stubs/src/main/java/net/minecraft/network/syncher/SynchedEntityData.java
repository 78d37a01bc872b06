// Stand-in for Minecraft's SynchedEntityData: only what void_multi_tool calls.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
	public static class Builder {
		private final Entity entity;
		public Builder(Entity entity) { this.entity = entity; }
		public Entity entity() { return entity; }
	}
}
