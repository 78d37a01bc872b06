// Stand-in for Minecraft's NbtOps: only what void_multi_tool calls.
package net.minecraft.nbt;

import com.mojang.serialization.*;
import java.util.*;

public final class NbtOps implements DynamicOps<Tag> {
	public static final NbtOps INSTANCE = new NbtOps();

	private NbtOps() {}

	@Override public Tag createNumeric(Number value) { return new NumericTag(value); }
	@Override public Tag createBoolean(boolean value) { return new NumericTag((byte) (value ? 1 : 0)); }
	@Override public Tag createString(String value) { return new StringTag(value); }
	@Override public Tag createList(List<Tag> values) { ListTag list = new ListTag(); list.addAll(values); return list; }
	@Override public Tag createMap(Map<String, Tag> entries) { CompoundTag tag = new CompoundTag(); entries.forEach(tag::put); return tag; }

	@Override public DataResult<Number> getNumberValue(Tag input) { return input instanceof NumericTag n ? DataResult.success(n.value()) : DataResult.error(() -> "Not a number: " + input); }
	@Override public DataResult<Boolean> getBooleanValue(Tag input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }
	@Override public DataResult<String> getStringValue(Tag input) { return input instanceof StringTag s ? DataResult.success(s.value()) : DataResult.error(() -> "Not a string: " + input); }
	@Override public DataResult<List<Tag>> getList(Tag input) { return input instanceof ListTag l ? DataResult.success(List.copyOf(l)) : DataResult.error(() -> "Not a list: " + input); }
	@Override public DataResult<Map<String, Tag>> getMap(Tag input) { return input instanceof CompoundTag c ? DataResult.success(new LinkedHashMap<>(c.tags)) : DataResult.error(() -> "Not a compound: " + input); }
}
