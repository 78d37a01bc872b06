/*
 * Drives the client side of morphing through real ticks and rendered frames. Each test morphs the
 * server player through MorphAPI, runs ticks so the state reaches the client, then reads the
 * client player, CLIENT_STATES, the camera type or a frame's submissions. Two static listeners,
 * registered once when the class loads, feed shared flags: hideTags cancels name tag rendering,
 * and fastest records the highest flying speed seen on movement input. stop clears hideTags, but
 * the tests reset fastest themselves.
 */
package real.gsgyt.voidmultitool.morphit;

import static net.minecraft.world.entity.EntityType.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;
import static real.gsgyt.voidmultitool.init.VoidMultiToolModItems.*;
import static real.gsgyt.voidmultitool.morphit.MorphAPI.*;

import java.nio.file.Path;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/// Morph on the client (MorphClient).
class MorphClientTest {
	@TempDir Path world;
	Minecraft game;
	PlayerList list;
	ServerPlayer dev;
	static boolean hideTags;
	static float fastest;
	static {
		// Keeps any earlier cancellation, so clearing hideTags never brings back a tag that
		// another listener hid.
		NeoForge.EVENT_BUS.addListener(RenderNameTagEvent.DoRender.class, e -> e.setCanceled(hideTags || e.isCanceled()));
		// LOWEST priority runs after listeners of higher priority, so the speed recorded is the
		// one left once they may have changed it.
		NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, MovementInputUpdateEvent.class, e -> fastest = Float.max(fastest, e.getEntity().getAbilities().getFlyingSpeed()));
	}

	@BeforeEach void start() { game = Main.launch(world, "Dev"); list = game.getSingleplayerServer().getPlayerList(); dev = list.getPlayers().get(0); }
	@AfterEach void stop() { hideTags = false; game.stop(); }

	void ticks(int n) { for (int i = 0; i < n; i++) game.runTick(); }
	void tick() { game.runTick(); }
	/**
	 * Turns a frame into a short string: living entities become their type plus the equipment
	 * slots drawn, and other submissions their kind, without the minecraft: prefix; a zombie
	 * holding an item gives zombie[MAINHAND].
	 */
	String drawn() { return game.renderFrame(1).submissions().stream().map(s -> s.state() instanceof LivingEntityRenderState l ? l.entityType + "" + l.equipment.keySet() : s.kind()).toList().toString().replace("minecraft:", ""); }
	Matrix4f pose() { return game.renderFrame(1).submissions().get(0).pose(); }
	/**
	 * Rotation angle, in radians, of the first submission's pose; the tests take a value above 0.1
	 * as a visible tilt or roll.
	 */
	float turn() { return pose().getNormalizedRotation(new Quaternionf()).angle(); }
	/**
	 * Sets the pitch, holds forward (and jump when up is true) for five ticks, and returns the
	 * height reached.
	 */
	double fly(float pitch, boolean up) { game.player.setXRot(pitch); game.player.input.keyPresses = new Input(true, false, false, false, up, false, false); ticks(5); return game.player.getY(); }

	@Test void statesFollowTheServerAndAreCleared() {
		var other = list.login("Other", null);
		// Only dev uses target dimensions, so only dev's box shrinks to the bat's 0.9 height.
		morph(dev, BAT); setUseTargetDimensions(dev, true); morph(other, ZOMBIE); tick();
		assertTrue(isMorphedAs(game.player, BAT));
		assertEquals(0.9f, game.player.getBbHeight());
		unmorph(dev); tick();
		// Unmorphing removes dev's entry from the client map, while other's zombie entry stays.
		assertEquals(Set.of(other.getUUID()), CLIENT_STATES.keySet());
		list.remove(other); tick();
		// Logging other out removes its entry as well.
		assertEquals(Map.of(), CLIENT_STATES);
		list.login("Other", null); ticks(2);
		// After other logs in again, its morph is back on the client, so the morph survives the
		// logout.
		assertEquals(1, CLIENT_STATES.size());
		dev.teleportTo(game.getSingleplayerServer().getLevel(Level.NETHER), 0.5, 0, 0.5, 0, 0); tick();
		// A dimension change empties the client map; a disconnect empties it again after dev
		// morphs once more.
		assertEquals(Map.of(), CLIENT_STATES);
		morph(dev, BAT); tick(); game.disconnect();
		assertEquals(Map.of(), CLIENT_STATES);
	}

	@Test void cameraAndHandFollowTheMorph() {
		morph(dev, PIG);
		// Perspectives 0, 1 and 2 map by index onto CameraType: first person, third person back,
		// third person front.
		for (int p = 0; p < 3; p++) { setPerspective(dev, p); tick(); assertEquals(CameraType.values()[p], game.options.getCameraType()); }
		setPerspective(dev, -1); tick();
		assertEquals("[]", drawn()); // first person again, hand hidden
		setHeldItemsVisible(dev, true); tick();
		assertEquals("[hand]", drawn());
		// Once unmorphed, these settings no longer apply and the plain first-person hand is drawn.
		setHeldItemsVisible(dev, false); setPerspective(dev, 2); unmorph(dev); tick();
		assertEquals("[hand]", drawn());
	}

	@Test void flightStaysLockedClimbsDivesAndGainsMomentum() {
		morph(dev, BAT); setFlightLocked(dev, true); setLookFlightEnabled(dev, true); tick();
		var abilities = game.player.getAbilities();
		// Flight lock turns flying back on within one game tick after it is switched off.
		abilities.flying = false; game.tick();
		assertTrue(abilities.flying);
		game.player.setPos(0.5, 20, 0.5);
		double top = fly(-45, false);
		// Pitch -45 looks up and must climb above the start at 20.5; pitch 45 must then end more
		// than half a block below that top.
		assertTrue(top > 20.5 && fly(45, false) < top - 0.5);
		setGravitationalMomentum(dev, true); fastest = 0; fly(45, false);
		assertTrue(fastest > 0.05f);
		// The flying speed in the abilities stays at 0.05; the higher value exists only while the
		// listener observes movement.
		assertEquals(0.05f, abilities.getFlyingSpeed());
		float dive = fastest; game.pause = true; ticks(600); game.pause = false; fastest = 0; tick(); // a pause keeps the momentum
		// The first unpaused tick must beat the dive's peak, so speed builds on from where it
		// stopped.
		assertTrue(fastest > dive);
	}

	@Test void framesDrawTheCreatureWithItsNameAndItems() {
		var other = list.login("Other", null);
		other.setItemSlot(MAINHAND, new ItemStack(VOID_MULTI_TOOL)); other.setItemSlot(HEAD, new ItemStack(FALLENSKIN_HELMET));
		morph(dev, BAT); setPerspective(dev, 1); morph(other, ZOMBIE); tick();
		// In third person both morphed players are drawn as their creatures, items and armour stay
		// hidden until enabled, and other's name tag is drawn.
		assertEquals("[bat[], zombie[], name_tag]", drawn());
		setHeldItemsVisible(other, true); tick();
		assertEquals("[bat[], zombie[MAINHAND], name_tag]", drawn());
		setArmourVisible(other, true); hideTags = true; tick();
		// hideTags cancels the name tag through the static listener.
		assertEquals("[bat[], zombie[MAINHAND, HEAD]]", drawn());
		hideTags = false; setNameplateVisible(other, false); setPerspective(dev, 0); tick();
		// First person hides dev's own bat, and the disabled nameplate hides other's tag.
		assertEquals("[zombie[MAINHAND, HEAD]]", drawn());
	}

	@Test void poseHangsTiltsAndRolls() {
		morph(dev, BAT); setPerspective(dev, 1); setUseTargetDimensions(dev, true); setFlightEnabled(dev, true); setFlightTilt(dev, true); tick();
		// m31 is the y translation of the pose, the height at which the bat is drawn.
		float low = pose().m31();
		dev.level().setBlockAndUpdate(new BlockPos(0, 1, 0), Blocks.STONE.defaultBlockState()); ticks(12);
		// Stone at y 1 gives a ceiling, and after twelve ticks the hanging bat is drawn 0.1
		// higher.
		assertEquals(low + 0.1f, pose().m31(), 0.01);
		game.player.setPos(0.5, 5, 0.5); game.player.getAbilities().flying = true;
		fly(0, true);
		// Flying forward with tilt on must rotate the model by more than 0.1 radians.
		assertTrue(turn() > 0.1);
		setFlightTilt(dev, false); setFlightRoll(dev, true);
		// Turning the yaw 10 degrees a tick makes the roll show.
		for (int i = 1; i < 6; i++) { game.player.setYRot(10 * i); tick(); }
		assertTrue(turn() > 0.1);
	}
}
