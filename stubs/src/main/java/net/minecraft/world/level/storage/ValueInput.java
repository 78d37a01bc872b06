// Stand-in for Minecraft's ValueInput: only what void_multi_tool calls.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.nbt.CompoundTag;

public record ValueInput(CompoundTag tag) {
	public <T> Optional<T> read(String key, Codec<T> codec) { return Optional.ofNullable(tag.get(key)).map(codec::decode); }
	public String getStringOr(String key, String fallback) { return tag.getStringOr(key, fallback); }
	public double getDoubleOr(String key, double fallback) { return tag.getDoubleOr(key, fallback); }
	public CompoundTag getCompoundOrEmpty(String key) { return tag.getCompoundOrEmpty(key); }
}
