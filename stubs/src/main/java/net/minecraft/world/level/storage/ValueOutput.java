// Stand-in for Minecraft's ValueOutput: only what void_multi_tool calls.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.CompoundTag;

public record ValueOutput(CompoundTag tag) {
	public <T> void store(String key, Codec<T> codec, T value) { tag.put(key, codec.encode(value)); }
	public void putString(String key, String value) { tag.putString(key, value); }
	public void putDouble(String key, double value) { tag.putDouble(key, value); }
	public void put(String key, CompoundTag value) { tag.put(key, value); }
}
