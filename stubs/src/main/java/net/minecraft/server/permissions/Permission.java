// Stand-in for Minecraft's Permission: only what void_multi_tool calls.
package net.minecraft.server.permissions;

public record Permission(String name, int level) {}
