// Stand-in for Minecraft's Packet: only what void_multi_tool calls.
package net.minecraft.network.protocol;
import net.minecraft.world.phys.Vec3;

public interface Packet {

	/**
	 * Unlike Minecraft's, it carries no teleport id or relative flags.
	 */
	public record ClientboundPlayerPositionPacket(Vec3 position, float yRot, float xRot) implements Packet {}

	public record ClientboundPlayerAbilitiesPacket(boolean invulnerable, boolean flying, boolean mayfly, boolean instabuild, float flyingSpeed) implements Packet {}
}
