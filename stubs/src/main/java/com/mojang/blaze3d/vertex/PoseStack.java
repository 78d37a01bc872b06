// Stand-in for Mojang's PoseStack: only what void_multi_tool calls.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.*;

public class PoseStack {
	private final Deque<Pose> stack = new ArrayDeque<>();

	public PoseStack() { stack.push(new Pose(new Matrix4f(), new Matrix3f())); }
	public Pose last() { return stack.peek(); }
	public void pushPose() { stack.push(new Pose(new Matrix4f(last().pose), new Matrix3f(last().normal))); }
	/**
	 * Silently keeps the base pose; Mojang's PoseStack does not.
	 */
	public void popPose() { if (stack.size() > 1) stack.pop(); }
	public void translate(double x, double y, double z) { last().pose.translate((float) x, (float) y, (float) z); }
	public void mulPose(Quaternionf rotation) { last().pose.rotate(rotation); last().normal.rotate(rotation); }

	public record Pose(Matrix4f pose, Matrix3f normal) {}
}
