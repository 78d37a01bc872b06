// Stand-in for Minecraft's SynchedEntityData: only what void_multi_tool calls.
package net.minecraft.network.syncher;

public class SynchedEntityData {
	public static class Builder {}
}
