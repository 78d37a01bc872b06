package real.gsgyt.voidmultitool.morphit;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.entity.EntityType.*;
import static real.gsgyt.voidmultitool.morphit.MorphAPI.*;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/// Jobs 4-6: MorphAPI morphs, options and flight, synced and kept across the player's life.
class MorphTest {
	@TempDir Path w;
	Minecraft g; PlayerList ps; ServerPlayer d;

	@BeforeEach void start() { g = Main.launch(w, "Dev"); ps = g.getSingleplayerServer().getPlayerList(); d = ps.getPlayers().getFirst(); }
	@AfterEach void stop() { g.stop(); }

	ServerPlayer in() { return ps.login("Other", null); }

	static String s(ServerPlayer t, ServerPlayer o) {
		String r = null;
		for (var p : t.connection.sent()) if (p instanceof ClientboundCustomPayloadPacket(MorphPayload m) && m.playerId().equals(o.getUUID())) r = m.state().target();
		return r;
	}

	@Test void syncs() {
		String z = "minecraft:zombie";
		assertTrue(morphByRegistryName(d, "minecraft:bat") && morphByRegistryName(d, z) && isMorphedAs(d, ZOMBIE) && z.equals(getRegistryName(d))
			&& z.equals(d.getPersistentData().getCompoundOrEmpty(MorphState.KEY).getStringOr("target", "")));
		var o = in();
		g.runTick();
		assertTrue(isMorphedAs(g.player, ZOMBIE) && z.equals(s(o, d)) && unmorph(d) && "".equals(s(o, d)));
		assertFalse(isMorphed(d) || d.getPersistentData().contains(MorphState.KEY));
	}

	@Test void refuses() {
		assertTrue(morph(d, BAT));
		for (String id : "player ender_dragon wither giant nothing".split(" ")) assertFalse(morphByRegistryName(d, "minecraft:" + id), id);
		assertFalse(morphByRegistryName(d, null) || morph(d, null) || morph(g.player, PIG));
		assertTrue(isMorphedAs(d, BAT) && setUseTargetDimensions(d, true));
		var a = new BlockPos(0, 1, 0);
		d.level().setBlockAndUpdate(a, Blocks.STONE.defaultBlockState());
		assertFalse(morph(d, ZOMBIE));
		d.level().setBlockAndUpdate(a, Blocks.AIR.defaultBlockState());
		assertTrue(morph(d, ZOMBIE) && d.getBbHeight() == 1.95F && unmorph(d) && d.getBbHeight() == 1.8F);
	}

	static List<Boolean> opts(ServerPlayer p) {
		return List.of(setNameplateVisible(p, false), setUseTargetDimensions(p, true), setFlightEnabled(p, true),
			setHeldItemsVisible(p, true), setArmourVisible(p, true), setLookFlightEnabled(p, true), setCeilingHangingEnabled(p, false),
			setPerspective(p, 7), setFlightLocked(p, true), setHostileMobsIgnore(p, true), setGravitationalMomentum(p, true),
			setFlightRoll(p, true), setFlightTilt(p, true), setAltitudeSensitivity(p, 9), setFlightResponse(p, 0));
	}

	@Test void options() {
		assertFalse(opts(d).contains(true));
		morph(d, BAT);
		assertFalse(opts(d).contains(false));
		assertEquals(new MorphState("minecraft:bat", false, true, true, true, true, true, false, false, false, false, true,
			new MorphState.Settings(true, true, 4, .01, 2, true, true, true)), state(d));
		assertFalse(setAltitudeSensitivity(d, 0 / 0.) || setFlightResponse(d, 1 / 0.));
		assertTrue(setPerspective(d, -5) && state(d).settings().perspective() == -1);
	}

	@Test void flight() {
		var a = d.getAbilities();
		assertTrue(morph(d, BAT) && setFlightEnabled(d, true) && a.mayfly && !a.flying);
		a.mayfly = false;
		g.runTick();
		assertTrue(a.mayfly && g.player.getAbilities().mayfly && setFlightLocked(d, true) && a.flying && unmorph(d) && !a.mayfly && !a.flying);
		d.setGameMode(GameType.CREATIVE);
		assertTrue(morph(d, BAT) && setFlightEnabled(d, true) && unmorph(d) && a.mayfly);
	}

	@Test void persists() {
		var o = in();
		morph(o, ZOMBIE);
		ps.remove(o);
		o = in();
		assertTrue(isMorphedAs(o, ZOMBIE) && "minecraft:zombie".equals(s(o, o)));
		o.getPersistentData().put(MorphState.KEY, MorphState.EMPTY.target("minecraft:ender_dragon").save());
		ps.remove(o);
		o = in();
		assertFalse(isMorphed(o) || o.getPersistentData().contains(MorphState.KEY));
		morph(d, BAT);
		d.connection.sent().clear();
		d = ps.respawn(d);
		assertTrue(isMorphedAs(d, BAT) && "minecraft:bat".equals(s(d, d)));
		g.runTick();
		d.teleportTo(d.getServer().getLevel(Level.NETHER), .5, 0, .5, 0, 0);
		g.runTick();
		assertTrue(isMorphedAs(d, BAT) && isMorphedAs(g.player, BAT));
	}
}
