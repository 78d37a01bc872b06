// Stand-in for Minecraft's DimensionDataStorage: only what void_multi_tool calls.
package net.minecraft.world.level.storage;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.saveddata.*;

public class DimensionDataStorage {
	private final Path folder;
	private final SavedData.Context context;
	private final Map<SavedDataType<?>, SavedData> cache = new LinkedHashMap<>();

	public DimensionDataStorage(Path folder, SavedData.Context context) { this.folder = folder; this.context = context; }

	@SuppressWarnings("unchecked")
	public synchronized <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) { return (T) cache.computeIfAbsent(type, t -> load(type)); }

	public synchronized void saveAll() { cache.forEach((type, data) -> { if (data.isDirty()) save(type, data); }); }

	private Path file(SavedDataType<?> type) { return folder.resolve(type.id().namespace()).resolve(type.id().path() + ".dat"); }

	private <T extends SavedData> T load(SavedDataType<T> type) {
		Path file = file(type);
		if (!Files.exists(file)) return type.constructor().apply(context);
		try {
			CompoundTag root = NbtIo.read(file);
			if (!root.contains("data")) throw new IOException("No data in " + file);
			return type.codec().apply(context).parse(NbtOps.INSTANCE, root.get("data")).mapError(e -> "Cannot load " + file + ": " + e).getOrThrow();
		} catch (IOException e) { throw new UncheckedIOException(e); }
	}

	@SuppressWarnings("unchecked")
	private <T extends SavedData> void save(SavedDataType<T> type, SavedData data) {
		data.setDirty(false); // cleared first: a change made while writing marks it dirty again
		try {
			CompoundTag root = new CompoundTag();
			root.put("data", type.codec().apply(context).encodeStart(NbtOps.INSTANCE, (T) data).getOrThrow());
			NbtIo.write(root, file(type));
		} catch (IOException e) { data.setDirty(true); throw new UncheckedIOException(e);
		} catch (RuntimeException e) { data.setDirty(true); throw e; }
	}
}
