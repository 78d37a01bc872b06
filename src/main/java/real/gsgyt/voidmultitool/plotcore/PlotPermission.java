/*
 * Holds a plot's two build flags and their codec. Both flags are true in DEFAULT and are also read
 * as true when missing from saved data.
 */
package real.gsgyt.voidmultitool.plotcore;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record PlotPermission(
        boolean ownerCanBuild,
        boolean operatorsCanBuild
) {
    public static final PlotPermission DEFAULT = new PlotPermission(true, true);

    public static final Codec<PlotPermission> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.BOOL.optionalFieldOf("owner_can_build", true).forGetter(PlotPermission::ownerCanBuild),
            Codec.BOOL.optionalFieldOf("operators_can_build", true).forGetter(PlotPermission::operatorsCanBuild)
    ).apply(instance, PlotPermission::new));
}
