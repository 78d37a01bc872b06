// Stand-in for Minecraft's Permissions: only what void_multi_tool calls.
package net.minecraft.server.permissions;

public final class Permissions {
	public static final Permission COMMANDS_ADMIN = new Permission("commands_admin", 3);

	private Permissions() {}

	public record Permission(String name, int level) {}
	@FunctionalInterface public interface PermissionSet { boolean hasPermission(Permission permission); }
}
