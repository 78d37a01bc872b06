// Stand-in for Minecraft's Packet: only what void_multi_tool calls.
package net.minecraft.network.protocol;

/// Something the server sends to a client.
public interface Packet {}
