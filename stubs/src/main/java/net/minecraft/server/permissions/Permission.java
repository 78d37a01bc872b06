// Stand-in for Minecraft's Permission: only what void_multi_tool calls.
package net.minecraft.server.permissions;

/// A right that operators of at least this level hold.
public record Permission(String name, int level) {}
