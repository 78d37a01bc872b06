// Stand-in for Minecraft's NbtIo: only what void_multi_tool calls.
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.*;

public final class NbtIo {
	private NbtIo() {}

	public static void write(CompoundTag tag, Path file) throws IOException {
		Files.createDirectories(file.toAbsolutePath().getParent());
		Path temp = file.resolveSibling(file.getFileName() + ".tmp");
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(temp)))) { write(out, tag); }
		Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
	}

	public static CompoundTag read(Path file) throws IOException {
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(Files.newInputStream(file)))) {
			if (read(in, in.readByte()) instanceof CompoundTag tag) return tag;
			throw new IOException("No compound at the top of " + file);
		}
	}

	private static void write(DataOutputStream out, Tag tag) throws IOException {
		switch (tag) {
			case NumericTag(Byte b) -> { out.writeByte(1); out.writeByte(b); }
			case NumericTag(Integer i) -> { out.writeByte(2); out.writeInt(i); }
			case NumericTag(Long l) -> { out.writeByte(3); out.writeLong(l); }
			case NumericTag(Float f) -> { out.writeByte(4); out.writeFloat(f); }
			case NumericTag(Number d) -> { out.writeByte(5); out.writeDouble(d.doubleValue()); }
			case StringTag(String s) -> { out.writeByte(6); out.writeUTF(s); }
			case ListTag list -> { out.writeByte(7); out.writeInt(list.size()); for (Tag t : list) write(out, t); }
			case CompoundTag c -> {
				out.writeByte(8);
				for (var e : c.tags.entrySet()) { out.writeUTF(e.getKey()); write(out, e.getValue()); }
				out.writeUTF(""); out.writeByte(0);
			}
		}
	}

	private static Tag read(DataInputStream in, int kind) throws IOException {
		return switch (kind) {
			case 1 -> new NumericTag(in.readByte());
			case 2 -> new NumericTag(in.readInt());
			case 3 -> new NumericTag(in.readLong());
			case 4 -> new NumericTag(in.readFloat());
			case 5 -> new NumericTag(in.readDouble());
			case 6 -> new StringTag(in.readUTF());
			case 7 -> { ListTag list = new ListTag(); for (int n = in.readInt(); n > 0; n--) list.add(read(in, in.readByte())); yield list; }
			case 8 -> {
				CompoundTag tag = new CompoundTag();
				for (String key = in.readUTF(); ; key = in.readUTF()) { int next = in.readByte(); if (next == 0) break; tag.put(key, read(in, next)); }
				yield tag;
			}
			default -> throw new IOException("Unknown tag kind " + kind);
		};
	}
}
