// Stand-in for Minecraft's ListTag: only what void_multi_tool calls.
package net.minecraft.nbt;

import java.util.*;

public final class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> items = new ArrayList<>();

	@Override public Tag get(int index) { return items.get(index); }
	@Override public int size() { return items.size(); }
	@Override public Tag set(int index, Tag tag) { return items.set(index, Objects.requireNonNull(tag)); }
	@Override public void add(int index, Tag tag) { items.add(index, Objects.requireNonNull(tag)); }
	@Override public Tag remove(int index) { return items.remove(index); }
	@Override public ListTag copy() { ListTag copy = new ListTag(); items.forEach(t -> copy.add(t.copy())); return copy; }
}
