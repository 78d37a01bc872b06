// Stand-in for Minecraft's DimensionDataStorage: only what void_multi_tool calls.
package net.minecraft.world.level.storage;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.*;

public class DimensionDataStorage {
	private final Path folder;
	private final SavedData.Context context;
	private final Map<SavedDataType<?>, SavedData> cache = new LinkedHashMap<>();

	public DimensionDataStorage(Path folder, SavedData.Context context) { this.folder = folder; this.context = context; }
	private Path file(SavedDataType<?> type) { return folder.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".dat"); }

	@SuppressWarnings("unchecked")
	public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
		return (T) cache.computeIfAbsent(type, t -> {
			try { return Files.exists(file(type)) ? type.codec().apply(context).decode(NbtIo.read(file(type))) : type.constructor().apply(context); }
			catch (IOException e) { throw new UncheckedIOException(e); }
		});
	}

	@SuppressWarnings("unchecked")
	public void saveAll() {
		cache.forEach((type, data) -> {
			if (!data.isDirty()) return;
			// A failed write throws UncheckedIOException here and stops the saving of the rest,
			// whereas Minecraft logs the error.
			try { NbtIo.write(((SavedDataType<SavedData>) type).codec().apply(context).encode(data), file(type)); } catch (IOException e) { throw new UncheckedIOException(e); }
			data.setDirty(false);
		});
	}
}
