// Stand-in for Minecraft's Packet: only what void_multi_tool calls.
package net.minecraft.network.protocol;

public interface Packet {}
