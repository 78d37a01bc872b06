/*
 * Launches a fresh game on a temporary world before each test and stops it after, then checks that
 * the mod loads and that its registrations are present and correct. The helpers id, item and items
 * turn a path in the void_multi_tool namespace into a registry lookup, and a creative tab into a
 * plain list of items. With these, each check compares simple values or item lists.
 */
package real.gsgyt.voidmultitool;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.*;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/// The game loads the mod and its registrations, as the README's start does.
class LoadTest {
	/**
	 * JUnit gives each test a new empty directory, so no world carries over between tests.
	 */
	@TempDir Path world;
	Minecraft game;

	@BeforeEach void start() { game = Main.launch(world, "Dev"); }
	@AfterEach void stop() { game.stop(); }

	static Identifier id(String name) { return Identifier.fromNamespaceAndPath("void_multi_tool", name); }
	static Item item(String name) { return BuiltInRegistries.ITEM.getValue(id(name)); }
	/**
	 * Builds the tab's contents with ItemDisplayParameters(false) and keeps only each stack's
	 * item, dropping counts, so lists compare by item and order.
	 */
	static List<Item> items(CreativeModeTab tab) { return tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false)).stream().map(ItemStack::getItem).toList(); }

	@Test void loadsTheModAndTicksWithAPlayer() {
		assertInstanceOf(VoidMultiToolMod.class, ModLoader.getMod("void_multi_tool"));
		assertNotNull(BuiltInRegistries.ENTITY_TYPE.getValue(id("takeaseat_seat")));
		// Exactly one player, the Dev player passed to launch, must be online after five ticks.
		for (int i = 0; i < 5; i++) game.runTick();
		assertEquals(1, game.getSingleplayerServer().getPlayerList().getPlayers().size());
		// With the camera left at its default, the first submission of a rendered frame must be
		// the first-person hand.
		assertEquals("hand", game.renderFrame(1).submissions().get(0).kind());
	}

	@Test void itemsAreStyledAndWearable() throws Exception {
		// The two part items must pass the same check as the tool itself, and the part name is the
		// failure message.
		for (String part : List.of("void_multi_tool", "void_multi_tool_top_part", "void_multi_tool_under_part")) assertTrue(item(part).getRarity() == Rarity.EPIC && item(part).isFireResistant(), part);
		assertEquals(List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS), List.of("helmet", "chestplate", "leggings").stream().map(p -> game.player.getEquipmentSlotForItem(new ItemStack(item("fallenskin_" + p)))).toList());
		String lang;
		// Reads the whole language file as text in the platform default charset; a missing
		// resource makes in null and the test fails with an exception.
		try (InputStream in = getClass().getResourceAsStream("/assets/void_multi_tool/lang/en_us.json")) { lang = new String(in.readAllBytes()); }
		// Every item in the registry, not only the mod's, must have its description id as a quoted
		// key in en_us.json, and the item's string names the failure.
		for (Item item : BuiltInRegistries.ITEM.values()) assertTrue(lang.contains('"' + item.getDescriptionId() + '"'), item.toString());
		assertTrue(lang.contains("\"item_group.void_multi_tool.void_multi_tools\""));
	}

	@Test void buildsTheModTabAndAddsTheToolToCombat() {
		CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("void_multi_tools"));
		assertEquals(List.of(item("void_multi_tool"), item("void_multi_tool_top_part"), item("void_multi_tool_under_part")), items(tab));
		assertEquals("item_group.void_multi_tool.void_multi_tools", tab.getDisplayName().text());
		assertEquals(item("void_multi_tool"), tab.getIconItem().getItem());
		// The combat tab must hold exactly the tool, so neither part item may appear in it.
		assertEquals(List.of(item("void_multi_tool")), items(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(CreativeModeTabs.COMBAT.location())));
	}

	@Test void fallenPotionGivesEndlessSpeed() {
		// A duration of -1 is the infinite duration, amplifier 0 is level I, and the flags mean
		// not ambient and particles shown.
		assertEquals(List.of(new MobEffectInstance(MobEffects.SPEED, -1, 0, false, true)), BuiltInRegistries.POTION.getValue(id("fallen")).getEffects());
	}
}
