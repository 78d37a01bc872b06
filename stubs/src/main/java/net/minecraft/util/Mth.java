// Stand-in for Minecraft's Mth: only what void_multi_tool calls.
package net.minecraft.util;

public final class Mth {
	private Mth() {}
	public static float wrapDegrees(float degrees) { float d = degrees % 360; if (d >= 180) d -= 360; if (d < -180) d += 360; return d; }
	public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
	public static float rotLerp(float delta, float start, float end) { return start + delta * wrapDegrees(end - start); }
}
