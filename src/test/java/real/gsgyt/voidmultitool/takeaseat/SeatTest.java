/*
 * Tests TakeASeatManager on stone and stair blocks in the overworld. Seating puts the rider on an
 * invisible seat entity, stairs turn seat and rider to their facing, and bad requests are refused.
 * A seat is removed once its block, its rider or the rider's nearness is gone. sit seats an entity
 * on the block at x with offsets 0.5, 0, 0 and no facing, and seats counts seat entities in a
 * given level, so client and server can be compared.
 */
package real.gsgyt.voidmultitool.takeaseat;

import static org.junit.jupiter.api.Assertions.*;
import static real.gsgyt.voidmultitool.takeaseat.TakeASeatManager.*;

import java.nio.file.Path;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundPlayerRotationPacket;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/// Seats on blocks, through TakeASeatManager and game ticks.
class SeatTest {
	@TempDir Path world;
	Minecraft game;
	ServerLevel level;
	ServerPlayer dev;

	@BeforeEach void launch() {
		game = Main.launch(world, "Dev");
		level = game.getSingleplayerServer().overworld();
		dev = game.getSingleplayerServer().getPlayerList().getPlayers().get(0);
	}
	@AfterEach void stop() { game.stop(); }

	void stone(int x) { level.setBlockAndUpdate(new BlockPos(x, 0, 0), Blocks.STONE.defaultBlockState()); }
	boolean sit(Entity e, int x) { return seat(level, e, x, 0, 0, 0.5, 0, 0, false); }
	/**
	 * Counts seat-type entities in the given level, server or client.
	 */
	long seats(Level l) { return l.getAllEntities().stream().filter(e -> e.getType() == TakeASeatRegistry.SEAT).count(); }
	ServerPlayer other() { return game.getSingleplayerServer().getPlayerList().login("Other", null); }
	/**
	 * Spawns a zombie at z 2.5 for the tests that seat or kill a mob.
	 */
	Zombie zombie() { Zombie z = EntityType.ZOMBIE.create(level, EntitySpawnReason.COMMAND); z.setPos(0.5, 0, 2.5); level.addFreshEntity(z); return z; }

	@Test void seatsOnABlockDrawsNothingAndSetsTheRiderDownBeside() {
		stone(2);
		assertTrue(sit(dev, 2));
		Entity seat = dev.getVehicle();
		assertEquals("void_multi_tool:takeaseat_seat", BuiltInRegistries.ENTITY_TYPE.getKey(seat.getType()).toString());
		// The seat sits at the block's centre in x and z, 0.5 above the block's base.
		assertEquals(new Vec3(2.5, 0.5, 0.5), seat.position());
		assertTrue(isSitting(dev) && isOccupied(level, 2, 0, 0));
		// One block takes one rider, so a second request is refused.
		assertFalse(sit(other(), 2));
		game.options.setCameraType(CameraType.THIRD_PERSON_BACK);
		game.runTick();
		// After a tick the client world holds the seat as well.
		assertEquals(1, seats(game.level));
		// No render submission has the seat's entity type, even in third person.
		assertTrue(game.renderFrame(1).submissions().stream().noneMatch(s -> s.state() != null && s.state().entityType == seat.getType()));
		dismount(dev);
		// Dismounting puts dev one block east of the seat, at x 3.5, back at y 0.
		assertEquals(new Vec3(3.5, 0, 0.5), dev.position());
		assertTrue(seat.isRemoved() && !dev.isPassenger() && !isOccupied(level, 2, 0, 0));
	}

	@Test void alignsToTheBlockFacingWithOffsets() {
		level.setBlockAndUpdate(new BlockPos(2, 0, 0), Blocks.OAK_STAIRS.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST));
		assertTrue(seat(level, dev, 2, 0, 0, 0.5, 0.25, 0.5, true));
		// Facing east, 0.5 moves forward from x 2.5 to 3, 0.25 moves z from 0.5 to 0.75, and the
		// other 0.5 is the height.
		assertEquals(new Vec3(3, 0.5, 0.75), dev.getVehicle().position());
		// Yaw 270 faces east, so the seat turns to the stair's facing.
		assertEquals(270f, dev.getVehicle().getYRot());
		assertEquals(270f, dev.getYRot());
		// The rider's turn is sent to its client as a rotation packet, and the client's yaw
		// matches after one tick.
		assertTrue(dev.connection.sent().contains(new ClientboundPlayerRotationPacket(270, false, 0, true)));
		game.runTick();
		assertEquals(270f, game.player.getYRot());
		// Facing north with the same offsets: x 0.5 + 0.25 = 0.75, z 0.5 - 0.5 = 0, y 0 + 0.5.
		assertEquals(new Vec3(0.75, 0.5, 0), calculateSeatPosition(new BlockPos(0, 0, 0), 0.5, 0.25, 0.5, Direction.NORTH));
	}

	@Test void refusesBadSeats() {
		stone(2);
		stone(3);
		// Stone at y 319, the overworld's top block row, for the headroom check.
		level.setBlockAndUpdate(new BlockPos(2, 319, 0), Blocks.STONE.defaultBlockState());
		ServerPlayer spectator = other();
		spectator.setGameMode(GameType.SPECTATOR);
		Zombie dead = zombie();
		dead.kill(level);
		// There is no block at x 5.
		assertFalse(sit(dev, 5));
		assertFalse(sit(spectator, 2));
		assertFalse(sit(dead, 2));
		// Refused: an offset of 17, a NaN offset, an x of 3e7 outside the world, and a 1.5 offset
		// above the top row.
		assertFalse(seat(level, dev, 2, 0, 0, 17, 0, 0, false));
		assertFalse(seat(level, dev, 2, 0, 0, 0.5, Double.NaN, 0, false));
		assertFalse(seat(level, dev, 3e7, 0, 0, 0.5, 0, 0, false));
		assertFalse(seat(level, dev, 2, 319, 0, 1.5, 0, 0, false));
		// The client level and player are refused.
		assertFalse(seat(game.level, game.player, 2, 0, 0, 0.5, 0, 0, false));
		// None of the refusals leaves a seat behind.
		assertEquals(0, seats(level));
		assertTrue(sit(dev, 2));
		// A seated entity cannot take a second seat.
		assertFalse(sit(dev, 3));
		assertEquals(1, seats(level));
	}

	@Test void seatGoesWhenItsBlockChangesOrItsRiderLeavesDiesOrGoesFar() {
		for (int x = 2; x < 6; x++) stone(x);
		ServerPlayer other = other();
		Zombie zombie = zombie();
		assertTrue(sit(dev, 2) && sit(other, 3) && sit(zombie, 4));
		game.runTick();
		assertEquals(3, seats(level));
		// In a single tick the first seat loses its block, the second rider logs out and the
		// zombie dies.
		level.setBlockAndUpdate(new BlockPos(2, 0, 0), Blocks.AIR.defaultBlockState());
		game.getSingleplayerServer().getPlayerList().remove(other);
		zombie.kill(level);
		game.runTick();
		assertEquals(0, seats(level));
		assertFalse(isSitting(dev));
		assertTrue(sit(dev, 5));
		// Moving dev to z 9, 8.5 blocks from the seat, removes the seat on the next tick.
		dev.setPos(5.5, 0, 9);
		game.runTick();
		assertEquals(0, seats(level));
	}

	@Test void keepsOnlyRiddenSeatsInASaveAndDropsThemWhenLoaded() {
		stone(2);
		stone(3);
		assertTrue(sit(dev, 2) && sit(zombie(), 3));
		game.stop();
		launch();
		// Of the two seats, one is present right after reloading, and one tick removes it.
		assertEquals(1, seats(level));
		game.runTick();
		assertEquals(0, seats(level));
	}
}
