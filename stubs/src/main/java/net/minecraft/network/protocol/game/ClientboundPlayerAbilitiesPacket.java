// Stand-in for Minecraft's ClientboundPlayerAbilitiesPacket: the server's view of its player's abilities.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundPlayerAbilitiesPacket(boolean invulnerable, boolean flying, boolean mayfly, boolean instabuild, float flyingSpeed) implements Packet {}
