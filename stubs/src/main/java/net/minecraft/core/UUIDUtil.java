// Stand-in for Minecraft's UUIDUtil: only what void_multi_tool calls.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.UUID;

public final class UUIDUtil {
	/**
	 * A string codec here; Minecraft's encodes a UUID as four ints.
	 */
	public static final Codec<UUID> CODEC = Codec.STRING.xmap(UUID::fromString, UUID::toString);

	private UUIDUtil() {}
}
