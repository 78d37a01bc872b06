// Stand-in for NeoForge's EntityEvent: only what void_multi_tool calls.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.*;
import net.neoforged.bus.api.Event;

public abstract class EntityEvent extends Event {
	private final Entity entity;

	protected EntityEvent(Entity entity) { this.entity = entity; }
	public Entity getEntity() { return entity; }

	public static class Size extends EntityEvent {
		private EntityDimensions newSize;

		public Size(Entity entity, EntityDimensions newSize) { super(entity); this.newSize = newSize; }
		public EntityDimensions getNewSize() { return newSize; }
		public void setNewSize(EntityDimensions size) { newSize = size; }
	}
}
