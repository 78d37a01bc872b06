// Stand-in for Minecraft's client (Minecraft): the host's one client, its local player, level copy, ticks and frames.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.state.*;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundPlayerRotationPacket;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.Packet.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent.IPayloadHandler;

public class Minecraft {
	private static Minecraft instance;
	public final Options options = new Options();
	public final GameRenderer gameRenderer = new GameRenderer();
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
	private final Queue<Packet> inbox = new ConcurrentLinkedQueue<>();
	public LocalPlayer player;
	public ClientLevel level;
	private MinecraftServer server;
	private ServerGamePacketListenerImpl connection;
	public boolean pause;

	public Minecraft() { instance = this; }
	public static Minecraft getInstance() { return instance; }
	public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
	public MinecraftServer getSingleplayerServer() { return server; }
	public boolean isPaused() { return pause; }

	public void startSingleplayer(Path world, String name) {
		server = new MinecraftServer(world);
		// The client's queue is the connection's sink, so each packet reaches the client as the
		// same object, not encoded and decoded as in Minecraft.
		ServerPlayer serverPlayer = server.getPlayerList().login(name, inbox::add);
		connection = serverPlayer.connection;
		level = new ClientLevel(serverPlayer.level());
		player = new LocalPlayer(level, serverPlayer.getUUID(), name);
		player.setId(serverPlayer.getId());
		player.setPos(serverPlayer.position());
		level.addFreshEntity(player);
	}

	/**
	 * Ticks the server on this thread just before the client, where Minecraft's integrated server
	 * runs on a thread of its own.
	 */
	public void runTick() {
		if (!pause) server.tickServer();
		tick();
	}

	public void tick() {
		if (player == null) return;
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
		if (!pause) tickPlayer();
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}

	private void tickPlayer() {
		mirror();
		for (Packet packet; (packet = inbox.poll()) != null; ) handle(packet);
		player.setOldPosAndRot();
		player.tickCount++;
		player.tick();
		ServerPlayer sp = connection.player;
		if (!sp.isPassenger()) sp.setPos(player.position());
		sp.setYRot(player.getYRot()); sp.setXRot(player.getXRot()); sp.setYHeadRot(player.getYRot()); sp.setYBodyRot(player.getYRot());
		sp.setOnGround(player.onGround()); sp.setShiftKeyDown(player.isShiftKeyDown()); sp.setSprinting(player.isSprinting());
		sp.setLastClientInput(player.input.keyPresses);
		sp.getAbilities().flying = player.getAbilities().flying && sp.getAbilities().mayfly;
	}

	/**
	 * Copies the level, entities, riding and game modes straight from the server objects each
	 * tick, while Minecraft's client learns of them only through packets.
	 */
	private void mirror() {
		ServerPlayer sp = connection.player;
		if (level.source() != sp.level()) {
			NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
			level = new ClientLevel(sp.level());
			player.setLevel(level);
			level.addFreshEntity(player);
		}
		if (player.getId() != sp.getId()) {
			level.removeEntity(player);
			player.setId(sp.getId());
			level.addFreshEntity(player);
		}
		player.setGameMode(sp.isCreative(), sp.isSpectator());
		Set<Integer> present = new HashSet<>();
		for (Entity e : sp.level().getAllEntities()) {
			present.add(e.getId());
			if (e == sp) continue;
			Entity copy = level.getEntity(e.getId());
			if (copy == null) {
				copy = e instanceof Player p ? new AbstractClientPlayer(level, p.getUUID(), p.getScoreboardName()) : e.getType().create(level, EntitySpawnReason.LOAD);
				if (copy == null) continue;
				copy.setId(e.getId());
				copy.setUUID(e.getUUID());
				copy.setPos(e.position());
				level.addFreshEntity(copy);
			}
			copy.setOldPosAndRot();
			copy.tickCount++;
			copy.setPos(e.position()); copy.setYRot(e.getYRot()); copy.setXRot(e.getXRot());
			copy.setOnGround(e.onGround()); copy.setInvisible(e.isInvisible()); copy.setShiftKeyDown(e.isShiftKeyDown());
			if (e instanceof LivingEntity from && copy instanceof LivingEntity to) {
				to.yBodyRot = from.yBodyRot; to.yHeadRot = from.yHeadRot; to.setHealth(from.getHealth());
				for (EquipmentSlot slot : EquipmentSlot.values()) to.setItemSlot(slot, from.getItemBySlot(slot).copy());
			}
			if (e instanceof ServerPlayer from && copy instanceof AbstractClientPlayer to) {
				to.setGameMode(from.isCreative(), from.isSpectator());
				to.getAbilities().flying = from.getAbilities().flying;
			}
		}
		for (Entity copy : level.getAllEntities()) if (copy != player && !present.contains(copy.getId())) copy.discard();
		for (Entity e : sp.level().getAllEntities()) {
			Entity copy = e == sp ? player : level.getEntity(e.getId());
			Entity vehicle = e.getVehicle() == null ? null : level.getEntity(e.getVehicle().getId());
			if (copy == null || copy.getVehicle() == vehicle) continue;
			copy.stopRiding();
			if (vehicle != null) copy.startRiding(vehicle);
		}
		if (sp.isPassenger()) player.setPos(sp.position());
	}

	@SuppressWarnings("unchecked")
	private void handle(Packet packet) {
		switch (packet) {
			case ClientboundCustomPayloadPacket p -> {
				var handler = (IPayloadHandler<CustomPacketPayload>) RegisterClientPayloadHandlersEvent.handler(p.payload().type().id());
				if (handler != null) handler.handle(p.payload(), () -> player);
			}
			case ClientboundPlayerRotationPacket r -> {
				player.setYRot(r.relativeY() ? player.getYRot() + r.yRot() : r.yRot());
				player.setXRot(r.relativeX() ? player.getXRot() + r.xRot() : r.xRot());
			}
			case ClientboundPlayerPositionPacket p -> {
				player.setPos(p.position()); player.setYRot(p.yRot()); player.setXRot(p.xRot());
				player.setDeltaMovement(Vec3.ZERO);
				player.setOldPosAndRot();
			}
			case ClientboundPlayerAbilitiesPacket a -> {
				Player.Abilities mine = player.getAbilities();
				mine.invulnerable = a.invulnerable(); mine.flying = a.flying(); mine.mayfly = a.mayfly(); mine.instabuild = a.instabuild();
				mine.setFlyingSpeed(a.flyingSpeed());
			}
			// Packets of any other kind are dropped here, unlike Minecraft, whose client handles
			// each one.
			default -> {}
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public SubmitNodeCollector renderFrame(float partialTick) {
		SubmitNodeCollector collector = new SubmitNodeCollector();
		if (player == null) return collector;
		Camera camera = gameRenderer.getMainCamera();
		camera.setup(player.getEyePosition(), player.getLookAngle(), options.getCameraType());
		CameraRenderState cameraState = gameRenderer.getGameRenderState().levelRenderState.cameraRenderState;
		cameraState.pos = camera.position();
		entityRenderDispatcher.setCameraPosition(camera.position());
		for (Entity e : level.getAllEntities()) {
			if (e == player && !camera.isDetached()) continue;
			EntityRenderer renderer = entityRenderDispatcher.getRenderer(e);
			EntityRenderState state = renderer.createRenderState(e, partialTick);
			PoseStack pose = new PoseStack();
			pose.translate(state.x - cameraState.pos.x, state.y - cameraState.pos.y, state.z - cameraState.pos.z);
			if (e instanceof Player && NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre((AvatarRenderState) state, renderer, partialTick, pose, collector)).isCanceled()) continue;
			renderer.submit(state, pose, collector, cameraState);
		}
		PoseStack hand = new PoseStack();
		if (!camera.isDetached() && !NeoForge.EVENT_BUS.post(new RenderHandEvent()).isCanceled()) collector.submitHand(hand);
		return collector;
	}

	public void disconnect() {
		if (player == null) return;
		NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
		NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
		server.getPlayerList().remove(connection.player);
		player = null;
		level = null;
	}

	public void stop() {
		disconnect();
		server.stopServer();
	}

	public static class GameRenderer {
		private final GameRenderState state = new GameRenderState();
		private final Camera mainCamera = new Camera();

		public GameRenderState getGameRenderState() { return state; }
		public Camera getMainCamera() { return mainCamera; }

		public static class GameRenderState {
			public final LevelRenderState levelRenderState = new LevelRenderState();

			public static class LevelRenderState { public final CameraRenderState cameraRenderState = new CameraRenderState(); }
		}
	}
}
