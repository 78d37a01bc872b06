/*
 * Exercises PlotManager on a launched overworld with two players, Dev and Other. The tests cover
 * creating plots and reading them back by id, the reasons creation fails, build and manage rights
 * with the operator bypass, owner-only edits, and plots reloaded after a restart. make creates a
 * standard plot with an empty name under a given parent id, so nested plots can be built from a
 * root. stop turns the bypass back on because it is set by a static call that is not tied to one
 * game.
 */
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

/// Plots created, queried, guarded, managed and kept with the world.
class PlotTest {
	@TempDir Path world;
	Minecraft game;
	ServerLevel level;
	ServerPlayer dev, other;

	@BeforeEach void start() {
		game = Main.launch(world, "Dev");
		level = game.getSingleplayerServer().overworld();
		dev = game.getSingleplayerServer().getPlayerList().getPlayers().get(0);
		other = game.getSingleplayerServer().getPlayerList().login("Other", null);
	}
	@AfterEach void stop() { setOperatorBypassEnabled(true); game.stop(); }

	CreationResult make(double x1, double z1, double x2, double z2, Entity owner, String parent) {
		return createPlot(level, x1, z1, x2, z2, owner, "", parent, Plot.PlotType.STANDARD);
	}

	@Test void createsAPlotAndReadsItBack() {
		CreationResult made = createPlot(level, 0, 0, 15, 15, dev);
		assertTrue(made.success(), made.reason());
		String id = made.plotId();
		// Corners are whole blocks, inclusive: z 15.9 still lies in the 0 to 15 plot.
		assertEquals(id, getPlotIdAt(level, 7.5, 15.9));
		assertTrue(hasPlotAt(level, 0, 0));
		// With no name given, the name is Plot followed by the first eight characters of the id.
		assertEquals("Plot " + id.substring(0, 8), getName(level, id));
		assertEquals(dev.getUUID().toString(), getOwnerUuid(level, id));
		// Inclusive corners give (15 - 0 + 1) squared = 256 blocks.
		assertEquals(256, getArea(level, id));
		assertEquals(256, calculatePotentialArea(15.5, 15, 0, 0.2));
		assertTrue(isEntityInsidePlot(dev) && doesEntityOwnCurrentPlot(dev));
		// Other, logged in at the same spawn, also stands inside the plot.
		assertEquals(id, getPlotIdForEntity(other));
		assertFalse(hasPlotAt(game.getSingleplayerServer().getLevel(Level.NETHER), 5, 5));
		// Corners given in reverse are sorted into min and max on each axis.
		String flipped = createPlot(level, 115, 120, 100, 100, null).plotId();
		assertArrayEquals(new int[] {100, 115, 100, 120}, new int[] {getMinX(level, flipped), getMaxX(level, flipped), getMinZ(level, flipped), getMaxZ(level, flipped)});
	}

	@Test void placementRulesGiveReasons() {
		String root = make(0, 0, 31, 31, dev, null).plotId();
		// Root plots may not share even one block: 31,31 belongs to both.
		assertEquals("root_overlap", make(31, 31, 40, 40, dev, null).reason());
		assertFalse(canCreatePlot(level, 31, 31, 40, 40));
		// Starting at x 32 clears the root's last column, 31.
		assertTrue(canCreatePlot(level, 32, 0, 40, 40));
		String child = make(0, 0, 9, 9, null, root).plotId();
		// A lookup returns the innermost plot, here the child rather than its root.
		assertEquals(child, getPlotIdAt(level, 5, 5));
		// A child must fit inside its parent, and x 32 lies past the root's 31.
		assertEquals("outside_parent", make(20, 20, 32, 30, null, root).reason());
		// Children of one parent may not overlap; 9,9 already belongs to the first child.
		assertEquals("sibling_overlap", make(9, 9, 20, 20, null, root).reason());
		assertEquals("parent_not_found", make(1, 1, 2, 2, null, UUID.randomUUID().toString()).reason());
		// An id that does not parse as a UUID gets its own reason, apart from a well-formed id
		// with no plot.
		assertEquals("invalid_parent_id", make(1, 1, 2, 2, null, "nope").reason());
		assertEquals("invalid_coordinates", make(Double.NaN, 0, 2, 2, null, null).reason());
		// game.level is the client world, so creating a plot there is refused.
		assertEquals("server_world_required", createPlot(game.level, 100, 100, 110, 110, dev).reason());
		assertFalse(canCreatePlot(game.level, 100, 100, 110, 110));
	}

	@Test void buildRightsFollowOwnersAndOperators() {
		String root = make(-8, -8, 8, 8, dev, null).plotId();
		make(2, 2, 5, 5, null, root);
		// Outside any plot anyone may build.
		assertTrue(canBuild(level, other, 50, 0, 50));
		assertTrue(canEntityBuildHere(dev));
		assertFalse(canEntityBuildHere(other));
		// The unowned child at 3,3 lets the root's owner build but not other.
		assertTrue(canBuild(level, dev, 3, 0, 3) && !canBuild(level, other, 3, 0, 3));
		game.getSingleplayerServer().getPlayerList().op(other.getUUID(), 3);
		// Operator level 3 passes ownership checks for building and managing.
		assertTrue(canBuild(level, other, 3, 0, 3) && canManagePlot(level, other, root));
		setOperatorBypassEnabled(false);
		assertFalse(canBuild(level, other, 3, 0, 3) || canManagePlot(level, other, root));
	}

	@Test void managingNeedsTheOwnerAndKeepsTheRules() {
		String root = make(0, 0, 31, 31, dev, null).plotId();
		String child = make(0, 0, 9, 9, null, root).plotId();
		String far = make(100, 100, 103, 103, dev, null).plotId();
		// Deleting the root, which has a child, is refused.
		assertFalse(deletePlot(level, root));
		// Other does not own far, so all three try calls fail.
		assertFalse(tryDeletePlot(level, far, other) || trySetName(level, far, "Mine", other) || trySetOwner(level, far, other, other));
		assertTrue(trySetName(level, root, " Home ", dev));
		// Names are trimmed before they are stored.
		assertEquals("Home", getName(level, root));
		// Blank names and names over 128 characters are refused.
		assertFalse(setName(level, root, " ") || setName(level, root, "x".repeat(129)));
		assertTrue(trySetOwner(level, far, other, dev));
		assertEquals(other.getUUID().toString(), getOwnerUuid(level, far));
		String grand = make(2, 2, 3, 3, null, child).plotId();
		// A plot cannot move under its own grandchild, since that would form a cycle.
		assertFalse(setParent(level, root, grand));
		assertFalse(setParent(level, child, UUID.randomUUID().toString()));
		// Refused: a parent that does not contain the child, an empty id, and moving grand beside
		// the child that contains it.
		assertFalse(setParent(level, child, far) || setParent(level, child, "") || setParent(level, grand, root));
		// Setting the existing parent again succeeds.
		assertTrue(setParent(level, grand, child));
		// After the transfer, other owns far and may delete it.
		assertTrue(tryDeletePlot(level, far, other));
		assertFalse(plotExists(level, far));
	}

	@Test void plotsSurviveARestart() {
		String root = make(0, 0, 31, 31, dev, null).plotId();
		String child = createPlot(level, 4, 4, 8, 8, other, "Garden", root, Plot.PlotType.STANDARD).plotId();
		// Relaunching on the same directory reloads the saved world.
		game.stop();
		game = Main.launch(world, "Dev");
		level = game.getSingleplayerServer().overworld();
		assertEquals(dev.getUUID().toString(), getOwnerUuid(level, root));
		assertEquals("Garden", getName(level, child));
		assertEquals(other.getUUID().toString(), getOwnerUuid(level, child));
		assertEquals(root, getParentPlotId(level, child));
		assertEquals(child, getPlotIdAt(level, 8, 8));
		// The root's 32 x 32 = 1024 area survives the reload.
		assertEquals(1024, getArea(level, root));
	}
}
