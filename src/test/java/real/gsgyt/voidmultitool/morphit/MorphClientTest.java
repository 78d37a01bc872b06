package real.gsgyt.voidmultitool.morphit;

import static net.minecraft.world.entity.EntityType.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;
import static real.gsgyt.voidmultitool.init.VoidMultiToolModItems.*;
import static real.gsgyt.voidmultitool.morphit.MorphAPI.*;

import java.nio.file.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.main.*;
import net.minecraft.client.renderer.entity.state.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.server.players.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.*;
import org.joml.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.*;

/// Job 10: morph on the client (MorphClient).
class MorphClientTest {
	@TempDir Path w;
	Minecraft g; PlayerList l; ServerPlayer d;
	static boolean hide; static float top;
	static {
		var b = NeoForge.EVENT_BUS;
		b.addListener(RenderNameTagEvent.DoRender.class, e -> e.setCanceled(hide || e.isCanceled()));
		b.addListener(EventPriority.LOWEST, MovementInputUpdateEvent.class, e -> top = Float.max(top, e.getEntity().getAbilities().getFlyingSpeed()));
	}

	@BeforeEach void up() { g = Main.launch(w, "Dev"); l = g.getSingleplayerServer().getPlayerList(); d = l.getPlayers().get(0); }
	@AfterEach void stop() { hide = false; g.stop(); }

	void t(int n) { while (n-- > 0) g.runTick(); }
	void is(String s) { t(1); assertEquals(s, ("" + g.renderFrame(1).submissions().stream().map(x -> x.state() instanceof LivingEntityRenderState r ? r.entityType + "" + r.equipment.keySet() : x.kind()).toList()).replace("minecraft:", "")); }
	void n(int s) { assertEquals(s, CLIENT_STATES.size()); }
	Matrix4f m() { return g.renderFrame(1).submissions().get(0).pose(); }
	void turned() { assertTrue(m().getNormalizedRotation(new Quaternionf()).angle() > 0.1); }
	double fly(float a, boolean up) { var p = g.player; p.setXRot(a); p.input.keyPresses = new Input(true, false, false, false, up, false, false); t(5); return p.getY(); }

	@Test void statesFollowServer() {
		var o = l.login("O", null); morph(d, BAT); setUseTargetDimensions(d, true); morph(o, ZOMBIE); t(1);
		assertTrue(isMorphedAs(g.player, BAT) && g.player.getBbHeight() == 0.9f);
		unmorph(d); t(1); assertEquals(Set.of(o.getUUID()), CLIENT_STATES.keySet());
		l.remove(o); t(1); n(0); l.login("O", null); t(2); n(1); d.teleportTo(d.getServer().getLevel(Level.NETHER), 0.5, 0, 0.5, 0, 0); t(1); n(0);
		morph(d, BAT); t(1); g.disconnect(); n(0);
	}

	@Test void cameraAndHand() {
		morph(d, PIG); for (int p = 0; p < 3; p++) { setPerspective(d, p); t(1); assertEquals(p, g.options.getCameraType().ordinal()); }
		setPerspective(d, -1); is("[]"); setHeldItemsVisible(d, true); is("[hand]");
		setHeldItemsVisible(d, false); setPerspective(d, 2); unmorph(d); is("[hand]");
	}

	@Test void flightLockClimbDiveMomentum() {
		morph(d, BAT); setFlightLocked(d, true); setLookFlightEnabled(d, true); t(1); var a = g.player.getAbilities(); a.flying = false; g.tick(); assertTrue(a.flying);
		g.player.setPos(0.5, 20, 0.5); var y = fly(-45, false); assertTrue(y > 20.5 && fly(45, false) < y - 0.5);
		setGravitationalMomentum(d, true); top = 0; fly(45, false); assertTrue(top > 0.05f && a.getFlyingSpeed() == 0.05f);
	}

	@Test void framesDrawNameAndItems() {
		var o = l.login("O", null); o.setItemSlot(MAINHAND, new ItemStack(VOID_MULTI_TOOL)); o.setItemSlot(HEAD, new ItemStack(FALLENSKIN_HELMET));
		morph(d, BAT); setPerspective(d, 1); morph(o, ZOMBIE); is("[bat[], zombie[], name_tag]"); setHeldItemsVisible(o, true); is("[bat[], zombie[MAINHAND], name_tag]"); setArmourVisible(o, true); hide = true; is("[bat[], zombie[MAINHAND, HEAD]]");
		hide = false; setNameplateVisible(o, false); setPerspective(d, 0); is("[zombie[MAINHAND, HEAD]]");
	}

	@Test void poseHangsTiltsRolls() {
		morph(d, BAT); setPerspective(d, 1); setUseTargetDimensions(d, true); setFlightEnabled(d, true); setFlightTilt(d, true); t(1); var y = m().m31();
		d.level().setBlockAndUpdate(new BlockPos(0, 1, 0), Blocks.STONE.defaultBlockState()); t(12); assertEquals(y + 0.1f, m().m31(), 0.01);
		var p = g.player; p.setPos(0.5, 5, 0.5); p.getAbilities().flying = true; fly(0, true); turned(); setFlightTilt(d, false); setFlightRoll(d, true);
		for (int i = 1; i < 6; i++) { p.setYRot(10 * i); t(1); } turned();
	}
}
