package real.gsgyt.voidmultitool.morphit;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.entity.ai.memory.MemoryModuleType.*;
import static real.gsgyt.voidmultitool.morphit.MorphAPI.*;
import static real.gsgyt.voidmultitool.morphit.MorphTargeting.*;

import java.nio.file.Path;
import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.level.block.*;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/// Jobs 7-9: bat ceiling hanging, hostile mobs ignoring a morphed player, look targeting; all through game ticks.
class MorphWorldTest {
	@TempDir Path w;
	Minecraft g;
	ServerPlayer p;
	java.util.function.Consumer<LookingAtEntityEvent> l;

	@BeforeEach void up() { g = Main.launch(w, "Dev"); p = g.getSingleplayerServer().getPlayerList().getPlayers().get(0); }
	@AfterEach void down() { if (l != null) NeoForge.EVENT_BUS.unregister(l); g.stop(); }

	void t(int n) { while (n-- > 0) g.runTick(); }
	void b(int y, int z, Block b) { p.level().setBlockAndUpdate(new BlockPos(0, y, z), b.defaultBlockState()); }
	boolean m(String n) { return morphByRegistryName(p, "minecraft:" + n); }
	<T extends Entity> T s(EntityType<T> y, double z) { T e = y.create(p.level(), EntitySpawnReason.COMMAND); e.setPos(0.5, 0, z); p.level().addFreshEntity(e); return e; }
	void h(int n, boolean e) { t(n); assertEquals(List.of(e, e), List.of(isHanging(p), isHanging(g.player))); }
	void a(Entity x) {
		var c = g.player; var d = x.getBoundingBox().getCenter().subtract(c.getEyePosition());
		c.setYRot((float) Math.toDegrees(Math.atan2(-d.x, d.z)));
		c.setXRot((float) -Math.toDegrees(Math.atan2(d.y, Math.hypot(d.x, d.z)))); t(1);
	}

	@Test void batHangs() {
		b(1, 0, Blocks.STONE); assertTrue(m("bat") && setUseTargetDimensions(p, true));
		h(9, false); h(1, true); b(1, 0, Blocks.AIR); h(1, false); b(1, 0, Blocks.STONE); h(10, true);
		g.player.input.keyPresses = new Input(true, false, false, false, false, false, false); h(2, false);
	}

	@Test void neverHangs() {
		b(2, 0, Blocks.STONE); assertTrue(m("zombie") && setUseTargetDimensions(p, true) && Double.isFinite(MorphCeiling.ceilingY(p))); h(12, false);
		assertTrue(m("bat") && setCeilingHangingEnabled(p, false)); b(1, 0, Blocks.STONE); h(12, false); assertTrue(setCeilingHangingEnabled(p, true));
		b(0, 0, Blocks.WATER); h(12, false);
	}

	@Test void zombieIgnores() {
		var z = s(EntityType.ZOMBIE, 4.5); t(1); assertSame(p, z.getTarget()); assertTrue(m("bat") && setHostileMobsIgnore(p, true));
		z.setLastHurtByMob(p); z.getBrain().setMemory(HURT_BY_ENTITY, p); t(1);
		assertEquals(Arrays.asList(null, null, true), Arrays.asList(z.getTarget(), z.getLastHurtByMob(), z.getNavigation().isDone()));
		for (var k : List.of(ATTACK_TARGET, HURT_BY_ENTITY, WALK_TARGET)) assertFalse(z.getBrain().hasMemoryValue(k), "" + k);
		assertTrue(setHostileMobsIgnore(p, false)); t(1); assertSame(p, z.getTarget());
	}

	@Test void traces() {
		var q = s(EntityType.PIG, 5.5); a(q); var r = trace(p, 10);
		assertEquals(5.05, r.point().z, 1e-6); assertEquals(p.getEyePosition().distanceTo(r.point()), r.distance(), 1e-9);
		assertEquals(List.of(q, q, "minecraft:pig", q.getStringUUID()), List.of(r.entity(), lookedAt(p, 10), lookedAtType(p, 10), lookedAtUUID(p, 10)));
		for (double d : new double[] {4, 0, -1, 0 / 0., 1 / 0.}) assertNull(trace(p, d), "" + d);
		b(0, 3, Blocks.STONE); assertNull(lookedAt(p, 10)); assertEquals("", lookedAtType(p, 10) + lookedAtUUID(p, 10));
		var f = s(EntityType.PIG, 60.5); f.setNoGravity(true); f.setPos(0.5, 1.2, 60.5); p.setXRot(0); assertSame(f, lookedAt(p, 1000));
		f.setPos(0.5, 1.2, 65.5); assertNull(lookedAt(p, 1000)); f.discard(); b(0, 3, Blocks.AIR);
		var o = new ArrayList<LookingAtEntityEvent>(); NeoForge.EVENT_BUS.addListener(LookingAtEntityEvent.class, l = o::add);
		t(2); assertEquals(List.of(), o); q.setPos(0.5, 0, 2.5); a(q); o.clear(); t(1); var e = o.get(0);
		assertEquals(2.05, e.getPoint().z, 1e-6);
		assertEquals(List.of(1, p, q, "minecraft:pig", q.getStringUUID()), List.of(o.size(), e.getPlayer(), e.getTarget(), e.getTargetType(), e.getTargetUUID()));
	}
}
