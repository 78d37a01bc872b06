// Stand-in for Minecraft's ValueOutput: only what void_multi_tool calls.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.*;

public class ValueOutput {
	private final CompoundTag tag;

	public ValueOutput(CompoundTag tag) { this.tag = tag; }
	public CompoundTag tag() { return tag; }
	public <T> void store(String key, Codec<T> codec, T value) { tag.put(key, codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow()); }
	public void putString(String key, String value) { tag.putString(key, value); }
	public void putDouble(String key, double value) { tag.putDouble(key, value); }
	public void putFloat(String key, float value) { tag.putDouble(key, value); }
	public void put(String key, Tag value) { tag.put(key, value); }
}
