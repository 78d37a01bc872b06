// Stand-in for Minecraft's ClientboundPlayerRotationPacket: only what void_multi_tool calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundPlayerRotationPacket(float yRot, boolean relativeY, float xRot, boolean relativeX) implements Packet {}
