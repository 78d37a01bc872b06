package real.gsgyt.voidmultitool;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/// Jobs 1-3: the game loads the mod and its registrations, as the README's start does.
class LoadTest {
    @TempDir Path world;
    Minecraft game;

    @BeforeEach void start() { game = Main.launch(world, "Dev"); }
    @AfterEach void stop() { game.stop(); }

    static Item item(String name) { return BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("void_multi_tool", name)); }

    @Test void loadsTheModAndTicksWithAPlayer() {
        assertInstanceOf(VoidMultiToolMod.class, ModLoader.getMod("void_multi_tool"));
        assertNotNull(BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath("void_multi_tool", "takeaseat_seat")));
        assertTrue(PayloadRegistrar.clientbound().containsKey(Identifier.fromNamespaceAndPath("void_multi_tool", "morphit_sync")));
        for (int i = 0; i < 5; i++) game.runTick();
        assertEquals(1, game.getSingleplayerServer().getPlayerList().getPlayers().size());
        assertEquals(List.of("hand"), game.renderFrame(1).submissions().stream().map(s -> s.kind()).toList());
    }

    @Test void itemsAreStyledAndWearable() throws IOException {
        for (String part : List.of("void_multi_tool", "void_multi_tool_top_part", "void_multi_tool_under_part")) {
            assertEquals(Rarity.EPIC, item(part).getRarity(), part);
            assertTrue(item(part).isFireResistant(), part);
        }
        assertEquals(EquipmentSlot.HEAD, game.player.getEquipmentSlotForItem(new ItemStack(item("fallenskin_helmet"))));
        assertEquals(EquipmentSlot.CHEST, game.player.getEquipmentSlotForItem(new ItemStack(item("fallenskin_chestplate"))));
        assertEquals(EquipmentSlot.LEGS, game.player.getEquipmentSlotForItem(new ItemStack(item("fallenskin_leggings"))));
        String lang;
        try (InputStream in = getClass().getResourceAsStream("/assets/void_multi_tool/lang/en_us.json")) { lang = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        for (Item item : BuiltInRegistries.ITEM.values())
            if (item.toString().startsWith("void_multi_tool:")) assertTrue(lang.contains('"' + item.getDescriptionId() + '"'), item.toString());
        assertTrue(lang.contains("\"item_group.void_multi_tool.void_multi_tools\""));
    }

    @Test void buildsTheModTabAndAddsTheToolToCombat() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.fromNamespaceAndPath("void_multi_tool", "void_multi_tools"));
        List<ItemStack> contents = tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals(List.of(item("void_multi_tool"), item("void_multi_tool_top_part"), item("void_multi_tool_under_part")), contents.stream().map(ItemStack::getItem).toList());
        assertEquals("item_group.void_multi_tool.void_multi_tools", tab.getDisplayName().text());
        assertEquals(item("void_multi_tool"), tab.getIconItem().getItem());
        CreativeModeTab combat = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(CreativeModeTabs.COMBAT.location());
        assertEquals(List.of(item("void_multi_tool")), combat.buildContents(new CreativeModeTab.ItemDisplayParameters(false)).stream().map(ItemStack::getItem).toList());
    }

    @Test void fallenPotionGivesEndlessSpeed() {
        var fallen = BuiltInRegistries.POTION.getValue(Identifier.fromNamespaceAndPath("void_multi_tool", "fallen"));
        assertEquals(List.of(new MobEffectInstance(MobEffects.SPEED, -1, 0, false, true)), fallen.getEffects());
        assertTrue(fallen.getEffects().get(0).isInfiniteDuration());
    }
}
