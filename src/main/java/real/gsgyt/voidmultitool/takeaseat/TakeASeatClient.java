/*
 * Registers a renderer that draws nothing for the seat entity type on the client, so seats exist
 * and can be ridden but are never drawn.
 */
package real.gsgyt.voidmultitool.takeaseat;

import net.minecraft.client.renderer.entity.NoopRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "void_multi_tool", value = Dist.CLIENT)
public final class TakeASeatClient {
    private TakeASeatClient() {}

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // SEAT must already be set by TakeASeatRegistry's RegisterEvent handler when this event
        // runs.
        event.registerEntityRenderer(TakeASeatRegistry.SEAT, NoopRenderer::new);
    }
}
