package real.gsgyt.voidmultitool.plotcore;

import static org.junit.jupiter.api.Assertions.*;
import static real.gsgyt.voidmultitool.plotcore.PlotManager.*;

import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/// Job 11: plots created, queried, guarded, managed and kept with the world.
class PlotTest {
	@TempDir Path dir;
	Minecraft g;
	ServerLevel w;
	ServerPlayer dev, o;

	@BeforeEach void start() {
		g = Main.launch(dir, "Dev");
		var s = g.getSingleplayerServer();
		w = s.overworld();
		dev = s.getPlayerList().getPlayers().get(0);
		o = s.getPlayerList().login("Other", null);
	}
	@AfterEach void stop() { setOperatorBypassEnabled(true); g.stop(); }

	String mk(double a, double b, double c, double d, Entity e, String p) {
		var m = createPlot(w, a, b, c, d, e, "", p, Plot.PlotType.STANDARD);
		return m.success() ? m.plotId() : m.reason();
	}
	String u(Entity e) { return e.getUUID().toString(); }
	Object[] a(Object... v) { return v; }

	@Test void createsAPlotAndReadsItBack() {
		CreationResult m = createPlot(w, 0, 0, 15, 15, dev);
		assertTrue(m.success(), m.reason());
		String id = m.plotId(), f = createPlot(w, 115, 120, 100, 100, null).plotId();
		assertTrue(hasPlotAt(w, 0, 0) && isEntityInsidePlot(dev) && doesEntityOwnCurrentPlot(dev));
		assertFalse(hasPlotAt(g.getSingleplayerServer().getLevel(Level.NETHER), 5, 5));
		assertArrayEquals(a(id, "Plot " + id.substring(0, 8), u(dev), 256.0, 256.0, id, 100, 115, 100, 120),
			a(getPlotIdAt(w, 7.5, 15.9), getName(w, id), getOwnerUuid(w, id), getArea(w, id), calculatePotentialArea(15.5, 15, 0, 0.2),
				getPlotIdForEntity(o), getMinX(w, f), getMaxX(w, f), getMinZ(w, f), getMaxZ(w, f)));
	}

	@Test void placementRulesGiveReasons() {
		String r = mk(0, 0, 31, 31, dev, null);
		assertEquals("root_overlap", mk(31, 31, 40, 40, dev, null));
		assertTrue(!canCreatePlot(w, 31, 31, 40, 40) && canCreatePlot(w, 32, 0, 40, 40));
		String c = mk(0, 0, 9, 9, null, r);
		assertArrayEquals(a(c, "outside_parent", "sibling_overlap", "parent_not_found", "invalid_parent_id", "invalid_coordinates", "server_world_required"),
			a(getPlotIdAt(w, 5, 5), mk(20, 20, 32, 30, null, r), mk(9, 9, 20, 20, null, r), mk(1, 1, 2, 2, null, UUID.randomUUID().toString()),
				mk(1, 1, 2, 2, null, "nope"), mk(Double.NaN, 0, 2, 2, null, null), createPlot(g.level, 100, 100, 110, 110, dev).reason()));
		assertFalse(canCreatePlot(g.level, 100, 100, 110, 110));
	}

	@Test void buildRightsFollowOwnersAndOperators() {
		String r = mk(-8, -8, 8, 8, dev, null);
		mk(2, 2, 5, 5, null, r);
		assertTrue(canBuild(w, o, 50, 0, 50) && canEntityBuildHere(dev) && !canEntityBuildHere(o));
		assertTrue(canBuild(w, dev, 3, 0, 3) && !canBuild(w, o, 3, 0, 3));
		g.getSingleplayerServer().getPlayerList().op(o.getUUID(), 3);
		assertTrue(canBuild(w, o, 3, 0, 3) && canManagePlot(w, o, r));
		setOperatorBypassEnabled(false);
		assertFalse(canBuild(w, o, 3, 0, 3) || canManagePlot(w, o, r));
	}

	@Test void managingNeedsTheOwnerAndKeepsTheRules() {
		String r = mk(0, 0, 31, 31, dev, null), c = mk(0, 0, 9, 9, null, r), far = mk(100, 100, 103, 103, dev, null);
		assertFalse(deletePlot(w, r) || tryDeletePlot(w, far, o) || trySetName(w, far, "Mine", o) || trySetOwner(w, far, o, o));
		assertTrue(trySetName(w, r, " Home ", dev));
		assertEquals("Home", getName(w, r));
		assertFalse(setName(w, r, " ") || setName(w, r, "x".repeat(129)));
		assertTrue(trySetOwner(w, far, o, dev));
		assertEquals(u(o), getOwnerUuid(w, far));
		String gc = mk(2, 2, 3, 3, null, c);
		assertFalse(setParent(w, r, gc) || setParent(w, c, UUID.randomUUID().toString()) || setParent(w, c, far) || setParent(w, c, "") || setParent(w, gc, r));
		assertTrue(setParent(w, gc, c) && tryDeletePlot(w, far, o) && !plotExists(w, far));
	}

	@Test void plotsSurviveARestart() {
		String r = mk(0, 0, 31, 31, dev, null), c = createPlot(w, 4, 4, 8, 8, o, "Garden", r, Plot.PlotType.STANDARD).plotId();
		g.stop();
		g = Main.launch(dir, "Dev");
		w = g.getSingleplayerServer().overworld();
		assertArrayEquals(a(u(dev), "Garden", u(o), r, c, 1024.0),
			a(getOwnerUuid(w, r), getName(w, c), getOwnerUuid(w, c), getParentPlotId(w, c), getPlotIdAt(w, 8, 8), getArea(w, r)));
	}
}
