// Stand-in for Minecraft's NbtIo: writes a compound to a file and reads it back (Java serialization, not the game's format).
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.*;

public final class NbtIo {
	private NbtIo() {}

	public static void write(Object data, Path file) throws IOException {
		Files.createDirectories(file.toAbsolutePath().getParent());
		try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(file))) { out.writeObject(data); }
	}
	public static Object read(Path file) throws IOException {
		try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) { return in.readObject(); }
		catch (ClassNotFoundException e) { throw new IOException(e); }
	}
}
