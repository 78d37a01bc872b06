/*
 * Runs the world behaviour of morphs through game ticks: bats hanging from ceilings, hostile mobs
 * ignoring a player who asks for it, and MorphTargeting's look trace with its
 * LookingAtEntityEvent. block and spawn place things in column x 0 along the z axis, and aim turns
 * the client player toward an entity's centre, then ticks once. A listener added by a test is kept
 * in listener so that stop can unregister it from the global event bus.
 */
package real.gsgyt.voidmultitool.morphit;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.entity.ai.memory.MemoryModuleType.*;
import static real.gsgyt.voidmultitool.morphit.MorphAPI.*;
import static real.gsgyt.voidmultitool.morphit.MorphTargeting.*;

import java.nio.file.Path;
import java.util.*;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/// Bat ceiling hanging, hostile mobs ignoring a morphed player, look targeting; all through game ticks.
class MorphWorldTest {
	@TempDir Path world;
	Minecraft game;
	ServerPlayer dev;
	/**
	 * Null unless a test registers one.
	 */
	Consumer<LookingAtEntityEvent> listener;

	@BeforeEach void start() { game = Main.launch(world, "Dev"); dev = game.getSingleplayerServer().getPlayerList().getPlayers().get(0); }
	@AfterEach void stop() { if (listener != null) NeoForge.EVENT_BUS.unregister(listener); game.stop(); }

	void ticks(int n) { for (int i = 0; i < n; i++) game.runTick(); }
	void block(int y, int z, Block b) { dev.level().setBlockAndUpdate(new BlockPos(0, y, z), b.defaultBlockState()); }
	<T extends Entity> T spawn(EntityType<T> type, double z) { T e = type.create(dev.level(), EntitySpawnReason.COMMAND); e.setPos(0.5, 0, z); dev.level().addFreshEntity(e); return e; }
	/**
	 * Checks both sides and labels a failure with the side.
	 */
	void hanging(boolean expected) { assertEquals(expected, isHanging(dev), "server"); assertEquals(expected, isHanging(game.player), "client"); }
	void aim(Entity at) {
		// Vector from the eye to the centre of the target's box.
		Vec3 d = at.getBoundingBox().getCenter().subtract(game.player.getEyePosition());
		// Minecraft's yaw 0 faces +z and positive yaw turns toward -x, hence atan2(-x, z); a
		// target straight ahead on +z gives yaw 0.
		game.player.setYRot((float) Math.toDegrees(Math.atan2(-d.x, d.z)));
		// Pitch is negative when looking up, so the elevation angle is negated.
		game.player.setXRot((float) -Math.toDegrees(Math.atan2(d.y, Math.hypot(d.x, d.z))));
		ticks(1);
	}

	@Test void batHangsUnderACeilingAfterTenStillTicks() {
		block(2, 0, Blocks.STONE);
		assertTrue(morphByRegistryName(dev, "minecraft:bat"));
		// Nine still ticks under stone at y 2 are not enough; the tenth starts hanging.
		ticks(9); hanging(false);
		ticks(1); hanging(true);
		// Removing the ceiling ends hanging within one tick, and restoring it takes ten more
		// ticks.
		block(2, 0, Blocks.AIR); ticks(1); hanging(false);
		block(2, 0, Blocks.STONE); ticks(10); hanging(true);
		// Holding forward counts as moving and ends hanging within two ticks.
		game.player.input.keyPresses = new Input(true, false, false, false, false, false, false);
		ticks(2); hanging(false);
	}

	@Test void otherMorphsHangingOffOrWaterNeverHang() {
		block(2, 0, Blocks.STONE);
		assertTrue(morphByRegistryName(dev, "minecraft:zombie") && setUseTargetDimensions(dev, true));
		// A ceiling is found above the zombie, so its failure to hang is not for lack of a
		// ceiling.
		assertTrue(Double.isFinite(MorphCeiling.ceilingY(dev)));
		ticks(12); hanging(false);
		assertTrue(morphByRegistryName(dev, "minecraft:bat") && setCeilingHangingEnabled(dev, false));
		// A lower ceiling at y 1 while hanging is switched off.
		block(1, 0, Blocks.STONE);
		ticks(12); hanging(false);
		assertTrue(setCeilingHangingEnabled(dev, true));
		// Water at the player's feet prevents hanging, even with the option on and the ceiling in
		// place.
		block(0, 0, Blocks.WATER);
		ticks(12); hanging(false);
	}

	@Test void zombieIgnoresAndDropsAPlayerWhoAsksForIt() {
		var zombie = spawn(EntityType.ZOMBIE, 4.5);
		// One tick lets the zombie pick dev as its target.
		ticks(1);
		assertSame(dev, zombie.getTarget());
		assertTrue(morphByRegistryName(dev, "minecraft:bat") && setHostileMobsIgnore(dev, true));
		// Hurt-by data is set too, so ignoring must clear retaliation as well as the target.
		zombie.setLastHurtByMob(dev);
		zombie.getBrain().setMemory(HURT_BY_ENTITY, dev);
		ticks(1);
		assertNull(zombie.getTarget());
		assertNull(zombie.getLastHurtByMob());
		for (var m : List.of(ATTACK_TARGET, HURT_BY_ENTITY, WALK_TARGET)) assertFalse(zombie.getBrain().hasMemoryValue(m), m.toString());
		// Path navigation is stopped as well.
		assertTrue(zombie.getNavigation().isDone());
		assertTrue(setHostileMobsIgnore(dev, false));
		ticks(1);
		// Switching ignore off lets the zombie target dev again within one tick.
		assertSame(dev, zombie.getTarget());
	}

	@Test void tracesWhatThePlayerLooksAtAndPostsItWithinReach() {
		var pig = spawn(EntityType.PIG, 5.5);
		aim(pig);
		Target t = trace(dev, 10);
		assertSame(pig, t.entity());
		// The pig is centred at z 5.5 and its box is 0.9 wide, so the hit on its near face is at
		// 5.5 - 0.45 = 5.05.
		assertEquals(5.05, t.point().z, 1e-6);
		assertEquals(dev.getEyePosition().distanceTo(t.point()), t.distance(), 1e-9);
		assertSame(pig, lookedAt(dev, 10));
		assertEquals("minecraft:pig", lookedAtType(dev, 10));
		assertEquals(pig.getStringUUID(), lookedAtUUID(dev, 10));
		// A reach of 4 falls short of the pig about 5 blocks away; zero, negative, NaN and
		// infinite reaches all give null.
		for (double range : new double[] {4, 0, -1, Double.NaN, Double.POSITIVE_INFINITY}) assertNull(trace(dev, range), "range " + range);
		// Stone at z 3 blocks the view, so the lookups give null and empty type and UUID strings.
		block(0, 3, Blocks.STONE);
		assertNull(lookedAt(dev, 10));
		assertEquals("", lookedAtType(dev, 10) + lookedAtUUID(dev, 10));
		var far = spawn(EntityType.PIG, 60.5);
		far.setNoGravity(true);
		far.setPos(0.5, 1.2, 60.5);
		dev.setXRot(0);
		// At z 60.5 the pig is found with reach 1000, and at z 65.5 it is not, even with that same
		// reach.
		assertSame(far, lookedAt(dev, 1000));
		far.setPos(0.5, 1.2, 65.5);
		assertNull(lookedAt(dev, 1000));
		far.discard();
		block(0, 3, Blocks.AIR);

		List<LookingAtEntityEvent> seen = new ArrayList<>();
		NeoForge.EVENT_BUS.addListener(LookingAtEntityEvent.class, listener = seen::add);
		ticks(2);
		// With dev looking level over the pig, two ticks post nothing.
		assertEquals(List.of(), seen);
		// Moved to z 2.5 and aimed at, the pig is posted exactly once in the next tick.
		pig.setPos(0.5, 0, 2.5);
		aim(pig);
		seen.clear();
		ticks(1);
		assertEquals(1, seen.size());
		LookingAtEntityEvent e = seen.get(0);
		assertSame(dev, e.getPlayer());
		assertSame(pig, e.getTarget());
		// Near face at 2.5 - 0.45 = 2.05.
		assertEquals(2.05, e.getPoint().z, 1e-6);
		assertEquals("minecraft:pig", e.getTargetType());
		assertEquals(pig.getStringUUID(), e.getTargetUUID());
	}
}
