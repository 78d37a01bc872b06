// Stand-in for Minecraft's ClientboundCustomPayloadPacket: a mod payload as it arrives, already read back from its bytes.
package net.minecraft.network.protocol.common;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record ClientboundCustomPayloadPacket(CustomPacketPayload payload) implements Packet {}
