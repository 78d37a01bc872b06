// Stand-in for Minecraft's PermissionSet: only what void_multi_tool calls.
package net.minecraft.server.permissions;

@FunctionalInterface
public interface PermissionSet {
	boolean hasPermission(Permission permission);
}
