// Stand-in for Minecraft's Component: only what void_multi_tool calls.
package net.minecraft.network.chat;

public record Component(String text, boolean translatable) {
	public static Component literal(String text) { return new Component(text, false); }
	public static Component translatable(String key) { return new Component(key, true); }
}
