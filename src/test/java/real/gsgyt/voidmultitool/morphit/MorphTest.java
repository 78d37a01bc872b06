/*
 * Checks MorphAPI on the server player: morphing by type or registry name, refusals, the option
 * setters and their clamping, the granting of flight, and how the morph is stored and sent. A
 * morph lives in persistent data under MorphState.KEY and is announced as MorphPayload packets to
 * the player and to other players. The tests read those recorded packets back through sent.
 */
package real.gsgyt.voidmultitool.morphit;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.entity.EntityType.*;
import static real.gsgyt.voidmultitool.morphit.MorphAPI.*;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/// MorphAPI morphs, options and flight, synced and kept across the player's life.
class MorphTest {
	@TempDir Path world;
	Minecraft game;
	PlayerList players;
	ServerPlayer dev;

	@BeforeEach void start() { game = Main.launch(world, "Dev"); players = game.getSingleplayerServer().getPlayerList(); dev = players.getPlayers().get(0); }
	@AfterEach void stop() { game.stop(); }

	/**
	 * Scans the packets recorded on to's connection, keeps the targets of MorphPayloads about of,
	 * and returns the last one, or null when none was sent.
	 */
	static String sent(ServerPlayer to, Entity of) {
		return to.connection.sent().stream().map(p -> p instanceof ClientboundCustomPayloadPacket(MorphPayload m) && m.playerId().equals(of.getUUID()) ? m.state().target() : null)
			.filter(t -> t != null).reduce((a, b) -> b).orElse(null);
	}

	@Test void morphsAndSyncsToTheClientAndTrackers() {
		String z = "minecraft:zombie";
		assertTrue(morphByRegistryName(dev, "minecraft:bat") && morphByRegistryName(dev, z) && isMorphedAs(dev, ZOMBIE));
		assertEquals(z, getRegistryName(dev));
		// The target id is also saved as a string in the persistent compound under MorphState.KEY.
		assertEquals(z, dev.getPersistentData().getCompoundOrEmpty(MorphState.KEY).getStringOr("target", ""));
		ServerPlayer other = players.login("Other", null);
		game.runTick();
		assertTrue(isMorphedAs(game.player, ZOMBIE));
		// A player who logs in later is sent dev's current morph.
		assertEquals(z, sent(other, dev));
		assertTrue(unmorph(dev));
		assertFalse(isMorphed(dev) || dev.getPersistentData().contains(MorphState.KEY));
		// Unmorphing is announced as an empty target.
		assertEquals("", sent(other, dev));
	}

	@Test void refusesUnsupportedTargetsAndHitboxesWithoutRoom() {
		assertTrue(morph(dev, BAT));
		// Player, boss and giant targets and unknown ids are all refused, leaving the bat morph in
		// place.
		for (String id : new String[] {"player", "ender_dragon", "wither", "giant", "nothing"}) assertFalse(morphByRegistryName(dev, "minecraft:" + id), id);
		// Null arguments fail, and morphing the client-side player is refused.
		assertFalse(morphByRegistryName(dev, null) || morph(dev, null) || morph(game.player, PIG));
		assertTrue(isMorphedAs(dev, BAT));
		assertTrue(setUseTargetDimensions(dev, true));
		BlockPos above = new BlockPos(0, 1, 0);
		dev.level().setBlockAndUpdate(above, Blocks.STONE.defaultBlockState());
		// With target dimensions on, the zombie's 1.95 box does not fit under stone at y 1, so
		// that morph is refused.
		assertFalse(morph(dev, ZOMBIE));
		dev.level().setBlockAndUpdate(above, Blocks.AIR.defaultBlockState());
		assertTrue(morph(dev, ZOMBIE));
		assertEquals(1.95F, dev.getBbHeight());
		assertTrue(unmorph(dev));
		// Unmorphing restores the normal player height of 1.8.
		assertEquals(1.8F, dev.getBbHeight());
	}

	@Test void optionsNeedAMorphAndAreClamped() {
		List<Predicate<Entity>> calls = List.of(p -> setNameplateVisible(p, false), p -> setUseTargetDimensions(p, true), p -> setFlightEnabled(p, true),
			p -> setHeldItemsVisible(p, true), p -> setArmourVisible(p, true), p -> setLookFlightEnabled(p, true), p -> setCeilingHangingEnabled(p, false),
			p -> setPerspective(p, 7), p -> setFlightLocked(p, true), p -> setHostileMobsIgnore(p, true), p -> setGravitationalMomentum(p, true),
			p -> setFlightRoll(p, true), p -> setFlightTilt(p, true), p -> setAltitudeSensitivity(p, 9), p -> setFlightResponse(p, 0));
		// Before any morph, every setter returns false.
		calls.forEach(c -> assertFalse(c.test(dev)));
		morph(dev, BAT);
		calls.forEach(c -> assertTrue(c.test(dev)));
		// Each setter's value lands in the state, clamped: perspective 7 becomes 2, altitude
		// sensitivity 9 becomes 4, and flight response 0 becomes .01.
		assertEquals(new MorphState("minecraft:bat", false, true, true, true, true, true, false, false, false, false, true,
			new MorphState.Settings(true, true, 4, .01, 2, true, true, true)), state(dev));
		// Non-finite numbers are refused rather than clamped.
		assertFalse(setAltitudeSensitivity(dev, Double.NaN) || setFlightResponse(dev, Double.POSITIVE_INFINITY));
		// Negative perspectives clamp to -1.
		assertTrue(setPerspective(dev, -5) && state(dev).settings().perspective() == -1);
	}

	@Test void flightIsGrantedKeptEachTickAndGivenBack() {
		var a = dev.getAbilities();
		// Enabling flight grants mayfly but does not start flying.
		assertTrue(morph(dev, BAT) && setFlightEnabled(dev, true) && a.mayfly && !a.flying);
		a.mayfly = false;
		// One tick grants mayfly again after it is taken away, on the server and on the client.
		game.runTick();
		assertTrue(a.mayfly && game.player.getAbilities().mayfly);
		assertTrue(setFlightLocked(dev, true) && a.flying);
		// Unmorphing takes back both mayfly and flying.
		assertTrue(unmorph(dev) && !a.mayfly && !a.flying);
		dev.setGameMode(GameType.CREATIVE);
		assertTrue(morph(dev, BAT) && setFlightEnabled(dev, true) && unmorph(dev));
		// In creative mode mayfly stays on after unmorphing, since that game mode grants it.
		assertTrue(a.mayfly);
	}

	@Test void morphOutlivesRelogRespawnAndDimensionChange() {
		morph(players.login("Other", null), ZOMBIE);
		// Index 1 is Other, the second player to log in.
		players.remove(players.getPlayers().get(1));
		ServerPlayer other = players.login("Other", null);
		assertTrue(isMorphedAs(other, ZOMBIE));
		assertEquals("minecraft:zombie", sent(other, other));
		// A saved state naming a refused target is dropped at login, together with its key.
		other.getPersistentData().put(MorphState.KEY, MorphState.EMPTY.target("minecraft:ender_dragon").save());
		players.remove(other);
		other = players.login("Other", null);
		assertFalse(isMorphed(other) || other.getPersistentData().contains(MorphState.KEY));
		morph(dev, BAT);
		// Clearing the recorded packets leaves only what respawn sends.
		dev.connection.sent().clear();
		// respawn returns a new ServerPlayer, so dev must be replaced.
		dev = players.respawn(dev);
		assertTrue(isMorphedAs(dev, BAT));
		assertEquals("minecraft:bat", sent(dev, dev));
		game.runTick();
		dev.teleportTo(dev.getServer().getLevel(Level.NETHER), 0.5, 0, 0.5, 0, 0);
		game.runTick();
		// After a teleport to the nether, the morph holds on both server and client.
		assertTrue(isMorphedAs(dev, BAT) && isMorphedAs(game.player, BAT));
	}
}
