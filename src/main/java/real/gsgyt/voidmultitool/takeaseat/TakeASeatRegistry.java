/*
 * Builds and registers the seat entity type when the registry event runs and stores it in SEAT,
 * which stays null until then; the manager checks for that null before spawning a seat.
 */
package real.gsgyt.voidmultitool.takeaseat;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

@EventBusSubscriber(modid = "void_multi_tool")
public final class TakeASeatRegistry {
    public static EntityType<TakeASeatEntity> SEAT;

    private TakeASeatRegistry() {}

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        event.register(Registries.ENTITY_TYPE, registry -> {
            Identifier id = Identifier.fromNamespaceAndPath("void_multi_tool", "takeaseat_seat");
            // The 0.01-block box keeps the seat out of the way; noSummon keeps the type out of the
            // summon command, it drops no loot, and clients track it within 10 chunks with an
            // update every tick, so riders see its position without delay.
            SEAT = EntityType.Builder.of(TakeASeatEntity::new, MobCategory.MISC)
                    .sized(0.01F, 0.01F)
                    .noSummon()
                    .noLootTable()
                    .fireImmune()
                    .clientTrackingRange(10)
                    .updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, id));
            registry.register(id, SEAT);
        });
    }
}
