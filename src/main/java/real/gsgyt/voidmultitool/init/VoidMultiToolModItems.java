/*
 * Registers the mod's six items under the void_multi_tool namespace through one deferred item
 * register, exposing each as a holder that other classes resolve with get(). Every entry goes
 * through the private register helper, which pairs a registry name with a constructor taking
 * Item.Properties. The REGISTRY field must be declared first, because static fields initialise in
 * textual order and the entries below call into it.
 */
package real.gsgyt.voidmultitool.init;

import java.util.function.Function;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import real.gsgyt.voidmultitool.item.FallenskinItem;
import real.gsgyt.voidmultitool.item.VoidMultiToolItem;
import real.gsgyt.voidmultitool.item.VoidMultiToolTopPartItem;
import real.gsgyt.voidmultitool.item.VoidMultiToolUnderPartItem;

public class VoidMultiToolModItems {
    public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("void_multi_tool");
    /**
     * Declared as DeferredItem<Item> even though the factories build subclasses, so callers see
     * only the Item type.
     */
    public static final DeferredItem<Item> VOID_MULTI_TOOL = register("void_multi_tool", VoidMultiToolItem::new);
    public static final DeferredItem<Item> FALLENSKIN_HELMET = register("fallenskin_helmet", FallenskinItem.Helmet::new);
    public static final DeferredItem<Item> FALLENSKIN_CHESTPLATE = register("fallenskin_chestplate", FallenskinItem.Chestplate::new);
    public static final DeferredItem<Item> FALLENSKIN_LEGGINGS = register("fallenskin_leggings", FallenskinItem.Leggings::new);
    public static final DeferredItem<Item> VOID_MULTI_TOOL_TOP_PART = register("void_multi_tool_top_part", VoidMultiToolTopPartItem::new);
    public static final DeferredItem<Item> VOID_MULTI_TOOL_UNDER_PART = register("void_multi_tool_under_part", VoidMultiToolUnderPartItem::new);

    /**
     * Hands the factory to registerItem with Item.Properties::new, so each item gets a fresh
     * Properties object to customise in its own constructor.
     */
    private static <I extends Item> DeferredItem<I> register(String name, Function<Item.Properties, ? extends I> supplier) {
        return REGISTRY.registerItem(name, supplier, Item.Properties::new);
    }

}
