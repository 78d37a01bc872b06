package real.gsgyt.voidmultitool.takeaseat;

import static org.junit.jupiter.api.Assertions.*;
import static real.gsgyt.voidmultitool.takeaseat.TakeASeatManager.*;

import net.minecraft.client.*;
import net.minecraft.client.main.Main;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.*;

/// Job 12: seats on blocks, through TakeASeatManager and game ticks.
class SeatTest {
	@org.junit.jupiter.api.io.TempDir java.nio.file.Path w;
	Minecraft g;
	ServerLevel l;
	ServerPlayer d;

	@BeforeEach void launch() {
		g = Main.launch(w, "Dev");
		var s = g.getSingleplayerServer();
		l = s.overworld();
		d = s.getPlayerList().getPlayers().get(0);
	}
	@AfterEach void stop() { g.stop(); }

	void set(int x, int y, Block b) { l.setBlockAndUpdate(new BlockPos(x, y, 0), b.defaultBlockState()); }
	void stone(int... xs) { for (int x : xs) set(x, 0, Blocks.STONE); }
	boolean sit(Entity e, double x) { return seat(l, e, x, 0, 0, 0.5, 0, 0, false); }
	boolean sit(double x, double y, double h, double s) { return seat(l, d, x, y, 0, h, s, 0, false); }
	long seats(Level v) { return v.getAllEntities().stream().filter(e -> e.getType() == TakeASeatRegistry.SEAT).count(); }
	ServerPlayer other() { return g.getSingleplayerServer().getPlayerList().login("Other", null); }
	Mob zombie() { var z = EntityType.ZOMBIE.create(l, EntitySpawnReason.COMMAND); z.setPos(0.5, 0, 2.5); l.addFreshEntity(z); return z; }
	void tick(int n) { g.runTick(); assertEquals(n, seats(l)); }

	@Test void seatsOnABlockDrawsNothingAndSetsTheRiderDownBeside() {
		stone(2);
		assertTrue(sit(d, 2));
		var s = d.getVehicle();
		assertEquals("void_multi_tool:takeaseat_seat", net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(s.getType()).toString());
		assertEquals(new Vec3(2.5, 0.5, 0.5), s.position());
		assertTrue(isSitting(d) && isOccupied(l, 2, 0, 0) && !sit(other(), 2));
		g.options.setCameraType(CameraType.THIRD_PERSON_BACK);
		g.runTick();
		assertEquals(1, seats(g.level));
		assertTrue(g.renderFrame(1).submissions().stream().noneMatch(r -> r.state() != null && r.state().entityType == s.getType()));
		dismount(d);
		assertEquals(new Vec3(3.5, 0, 0.5), d.position());
		assertTrue(s.isRemoved() && !d.isPassenger() && !isOccupied(l, 2, 0, 0));
	}

	@Test void alignsToTheBlockFacingWithOffsets() {
		l.setBlockAndUpdate(new BlockPos(2, 0, 0), Blocks.OAK_STAIRS.defaultBlockState().setValue(net.minecraft.world.level.block.state.properties.BlockStateProperties.HORIZONTAL_FACING, Direction.EAST));
		assertTrue(seat(l, d, 2, 0, 0, 0.5, 0.25, 0.5, true));
		assertEquals(new Vec3(3, 0.5, 0.75), d.getVehicle().position());
		assertTrue(d.getVehicle().getYRot() == 270 && d.getYRot() == 270 && d.connection.sent().contains(new net.minecraft.network.protocol.game.ClientboundPlayerRotationPacket(270, false, 0, true)));
		g.runTick();
		assertEquals(270f, g.player.getYRot());
		assertEquals(new Vec3(0.75, 0.5, 0), calculateSeatPosition(new BlockPos(0, 0, 0), 0.5, 0.25, 0.5, Direction.NORTH));
	}

	@Test void refusesBadSeats() {
		stone(2, 3);
		set(2, 319, Blocks.STONE);
		var o = other();
		o.setGameMode(GameType.SPECTATOR);
		var z = zombie();
		z.kill(l);
		assertFalse(sit(d, 5) || sit(o, 2) || sit(z, 2) || sit(2, 0, 17, 0) || sit(2, 0, 0.5, Double.NaN) || sit(d, 3e7) || sit(2, 319, 1.5, 0)
			|| seat(g.level, g.player, 2, 0, 0, 0.5, 0, 0, false));
		assertTrue(seats(l) == 0 && sit(d, 2) && !sit(d, 3) && seats(l) == 1);
	}

	@Test void seatGoesWhenItsBlockChangesOrItsRiderLeavesDiesOrGoesFar() {
		stone(2, 3, 4, 5);
		var o = other();
		var z = zombie();
		assertTrue(sit(d, 2) && sit(o, 3) && sit(z, 4));
		tick(3);
		set(2, 0, Blocks.AIR);
		g.getSingleplayerServer().getPlayerList().remove(o);
		z.kill(l);
		tick(0);
		assertTrue(!isSitting(d) && sit(d, 5));
		d.setPos(5.5, 0, 9);
		tick(0);
	}

	@Test void keepsOnlyRiddenSeatsInASaveAndDropsThemWhenLoaded() {
		stone(2, 3);
		assertTrue(sit(d, 2) && sit(zombie(), 3));
		g.stop();
		launch();
		assertEquals(1, seats(l));
		tick(0);
	}
}
