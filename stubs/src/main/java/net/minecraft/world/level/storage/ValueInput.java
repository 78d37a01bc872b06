// Stand-in for Minecraft's ValueInput: only what void_multi_tool calls.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.nbt.*;

public class ValueInput {
	private final CompoundTag tag;

	public ValueInput(CompoundTag tag) { this.tag = tag; }
	public <T> Optional<T> read(String key, Codec<T> codec) { return tag.contains(key) ? codec.parse(NbtOps.INSTANCE, tag.get(key)).result() : Optional.empty(); }
	public String getStringOr(String key, String fallback) { return tag.getStringOr(key, fallback); }
	public double getDoubleOr(String key, double fallback) { return tag.getDoubleOr(key, fallback); }
	public float getFloatOr(String key, float fallback) { return (float) tag.getDoubleOr(key, fallback); }
	public CompoundTag getCompoundOrEmpty(String key) { return tag.getCompoundOrEmpty(key); }
}
