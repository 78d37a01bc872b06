// Stand-in for Minecraft's SavedData: only what void_multi_tool calls.
package net.minecraft.world.level.saveddata;

import net.minecraft.server.level.ServerLevel;

public abstract class SavedData {
	private boolean dirty;

	public void setDirty() { setDirty(true); }
	public void setDirty(boolean dirty) { this.dirty = dirty; }
	public boolean isDirty() { return dirty; }

	public record Context(ServerLevel level) {}
}
