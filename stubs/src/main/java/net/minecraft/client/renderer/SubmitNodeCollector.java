// Stand-in for Minecraft's SubmitNodeCollector: records what a frame drew, so it can be read back.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;

public class SubmitNodeCollector {
	public record Submission(String kind, EntityRenderState state, Matrix4f pose, Component text, Vec3 at) {}
	private final List<Submission> submissions = new ArrayList<>();

	public List<Submission> submissions() { return submissions; }
	public void submitModel(EntityRenderState state, PoseStack pose) { submissions.add(new Submission("model", state, new Matrix4f(pose.last().pose()), null, null)); }
	public void submitHand(PoseStack pose) { submissions.add(new Submission("hand", null, new Matrix4f(pose.last().pose()), null, null)); }
	/**
	 * Only pose, text and attachment are kept; offset, see-through, light, distance and camera go
	 * unused, while Minecraft draws the tag with them.
	 */
	public void submitNameTag(PoseStack pose, Vec3 attachment, int offset, Component text, boolean seeThrough, int light, double distanceToCameraSq, CameraRenderState camera) {
		submissions.add(new Submission("name_tag", null, new Matrix4f(pose.last().pose()), text, attachment));
	}
}
