/*
 * Describes a rectangular, axis-aligned area of block columns in one dimension, with its id, name,
 * optional owner and parent, type and permissions, plus the codec that saves it. The compact
 * constructor sorts the corners so x1/z1 always hold the minimum and x2/z2 the maximum, and the
 * bounds, containment, overlap and area methods rely on that. Edges are inclusive, and the with*
 * copies go back through the same constructor.
 */
package real.gsgyt.voidmultitool.plotcore;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record Plot(
        UUID id,
        String name,
        ResourceKey<Level> dimension,
        int x1,
        int z1,
        int x2,
        int z2,
        Optional<UUID> ownerUuid,
        Optional<UUID> parentId,
        PlotType type,
        PlotPermission permissions
) {
    /**
     * Owner and parent may be absent, and a missing permissions key decodes as
     * PlotPermission.DEFAULT; the field order must match the record components, since Plot::new
     * takes the values by position.
     */
    public static final Codec<Plot> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            UUIDUtil.CODEC.fieldOf("id").forGetter(Plot::id),
            Codec.STRING.fieldOf("name").forGetter(Plot::name),
            ResourceKey.codec(Registries.DIMENSION).fieldOf("dimension").forGetter(Plot::dimension),
            Codec.INT.fieldOf("x1").forGetter(Plot::x1),
            Codec.INT.fieldOf("z1").forGetter(Plot::z1),
            Codec.INT.fieldOf("x2").forGetter(Plot::x2),
            Codec.INT.fieldOf("z2").forGetter(Plot::z2),
            UUIDUtil.CODEC.optionalFieldOf("owner").forGetter(Plot::ownerUuid),
            UUIDUtil.CODEC.optionalFieldOf("parent").forGetter(Plot::parentId),
            PlotType.CODEC.fieldOf("type").forGetter(Plot::type),
            PlotPermission.CODEC.optionalFieldOf("permissions", PlotPermission.DEFAULT).forGetter(Plot::permissions)
    ).apply(instance, Plot::new));

    /**
     * Both minimums are saved before x2/z2 are overwritten, since assigning x1 first would make
     * the max compare against the new value; corners (10, -5) and (2, 7) are stored as x1=2,
     * z1=-5, x2=10, z2=7.
     */
    public Plot {
        int lowX = Math.min(x1, x2);
        int lowZ = Math.min(z1, z2);
        x2 = Math.max(x1, x2);
        z2 = Math.max(z1, z2);
        x1 = lowX;
        z1 = lowZ;
    }

    public int minX() {
        return x1;
    }

    public int maxX() {
        return x2;
    }

    public int minZ() {
        return z1;
    }

    public int maxZ() {
        return z2;
    }

    /**
     * Ignores dimension, so callers must match it; with inclusive edges a plot from (3,3) to (3,3)
     * contains (3,3).
     */
    public boolean contains(int x, int z) {
        return x >= x1 && x <= x2 && z >= z1 && z <= z2;
    }

    /**
     * A plot contains itself, and the other plot must sit fully inside in the same dimension.
     */
    public boolean contains(Plot other) {
        return dimension.equals(other.dimension)
                && other.x1 >= x1 && other.x2 <= x2 && other.z1 >= z1 && other.z2 <= z2;
    }

    /**
     * Sharing one edge column counts, so x ranges 0..5 and 5..9 overlap at x=5.
     */
    public boolean overlaps(Plot other) {
        return dimension.equals(other.dimension)
                && other.x1 <= x2 && other.x2 >= x1 && other.z1 <= z2 && other.z2 >= z1;
    }

    /**
     * The long cast comes before subtracting and adding one so wide plots can't overflow int;
     * (0,0) to (9,4) gives 10*5=50.
     */
    public long area() {
        return ((long) x2 - x1 + 1) * ((long) z2 - z1 + 1);
    }

    public Plot withOwner(Optional<UUID> owner) {
        return new Plot(id, name, dimension, x1, z1, x2, z2, owner, parentId, type, permissions);
    }

    public Plot withName(String newName) {
        return new Plot(id, newName, dimension, x1, z1, x2, z2, ownerUuid, parentId, type, permissions);
    }

    public Plot withParent(Optional<UUID> parent) {
        return new Plot(id, name, dimension, x1, z1, x2, z2, ownerUuid, parent, type, permissions);
    }

    public enum PlotType {
        STANDARD;

        /**
         * Written lowercase and read case-insensitively; an unknown name makes valueOf throw
         * IllegalArgumentException.
         */
        public static final Codec<PlotType> CODEC = Codec.STRING.xmap(
                text -> PlotType.valueOf(text.toUpperCase(Locale.ROOT)),
                plotType -> plotType.name().toLowerCase(Locale.ROOT));
    }
}
