/*
 * Persistent store of all plots as world saved data: a map from id to plot, encoded as a list
 * under the key "plots". Each mutating method marks the data dirty so that it gets written. Every
 * method that touches the map after construction is synchronized on the instance, and readers
 * receive copies rather than the live map.
 */
package real.gsgyt.voidmultitool.plotcore;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class PlotStorage extends SavedData {
    /**
     * A save without the "plots" key loads as an empty store.
     */
    public static final Codec<PlotStorage> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Plot.CODEC.listOf().optionalFieldOf("plots", List.of()).forGetter(PlotStorage::serializedPlots)
    ).apply(instance, PlotStorage::new));

    /**
     * Registers the data under void_multi_tool:plotcore; a new world gets an empty store, and
     * existing data is read through CODEC.
     */
    public static final SavedDataType<PlotStorage> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("void_multi_tool", "plotcore"),
            context -> new PlotStorage(),
            context -> CODEC
    );

    /**
     * Insertion order is kept, so snapshots and saves list plots in the order they were added.
     */
    private final Map<UUID, Plot> plots = new LinkedHashMap<>();

    public PlotStorage() {
    }

    /**
     * If saved data lists the same id twice, the first entry wins and the later ones are dropped.
     */
    private PlotStorage(List<Plot> loadedPlots) {
        for (Plot plot : loadedPlots) {
            this.plots.putIfAbsent(plot.id(), plot);
        }
    }

    private List<Plot> serializedPlots() {
        return new ArrayList<>(this.plots.values());
    }

    public synchronized Optional<Plot> get(UUID id) {
        return Optional.ofNullable(this.plots.get(id));
    }

    /**
     * Copies under the lock and wraps the copy read-only, so callers can iterate while the store
     * changes, without seeing those changes.
     */
    public synchronized Collection<Plot> snapshot() {
        return Collections.unmodifiableList(new ArrayList<>(this.plots.values()));
    }

    /**
     * Never overwrites: an existing id returns false and leaves the store unchanged and not dirty.
     */
    public synchronized boolean add(Plot plot) {
        if (this.plots.containsKey(plot.id())) {
            return false;
        }
        this.plots.put(plot.id(), plot);
        setDirty();
        return true;
    }

    /**
     * Only updates a plot that is already present, so it cannot insert.
     */
    public synchronized boolean replace(Plot plot) {
        if (!this.plots.containsKey(plot.id())) {
            return false;
        }
        this.plots.put(plot.id(), plot);
        setDirty();
        return true;
    }

    /**
     * The data is marked dirty only when a plot was actually removed.
     */
    public synchronized boolean remove(UUID id) {
        if (this.plots.remove(id) == null) {
            return false;
        }
        setDirty();
        return true;
    }
}
