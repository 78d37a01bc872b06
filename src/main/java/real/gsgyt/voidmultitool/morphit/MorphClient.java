/*
 * Runs the client side of morphs: it keeps each player's morph state as received from the server,
 * draws morphed players as a cached living entity of the target type, and changes local flight.
 * Each client tick sets the camera, recomputes dive momentum from the distance fallen, updates
 * smoothed pitch and roll for every player in the level, and keeps flight on while locked.
 * Movement input events raise the flying speed for momentum and set vertical velocity from look
 * direction. restoreFlightSpeed undoes that raise at the start of the next tick or input event.
 * Per-player caches keyed by UUID are dropped when the target changes, the player leaves, the
 * level unloads or the client logs out.
 */
package real.gsgyt.voidmultitool.morphit;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.ClientInput;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "void_multi_tool", value = Dist.CLIENT)
public final class MorphClient {
    /**
     * One reusable model entity per player UUID. render replaces it when it is missing, has a
     * different type or belongs to another level.
     */
    private static final Map<UUID, LivingEntity> MODELS = new HashMap<>();
    /**
     * Target that could not be built or rendered for a player. render skips that player while the
     * target still matches, so the normal player model is drawn; the entry is dropped when the
     * target changes.
     */
    private static final Map<UUID, String> FAILED = new HashMap<>();
    /**
     * Camera type saved when the morph first forced a perspective; null means no override is in
     * effect.
     */
    private static CameraType previousCamera;
    /**
     * Fraction added to flight speed while momentum applies: speed becomes original * (1 +
     * diveBoost).
     */
    private static double diveBoost;
    /**
     * Local player position from the last momentum update; the next tick measures the distance
     * fallen from it.
     */
    private static Vec3 divePosition;
    /**
     * Player whose flying speed is currently raised; originalFlightSpeed is the value to put back.
     */
    private static Player boostedPlayer;
    private static float originalFlightSpeed;
    /**
     * Smoothed flight pitch and roll per player, written once per tick by updateFlightPose and
     * interpolated by submit.
     */
    private static final Map<UUID, Tilt> TILTS = new HashMap<>();

    /**
     * Must run before flying speed is read again, otherwise movement would save an already raised
     * speed as the original and the boost would compound on each event.
     */
    private static void restoreFlightSpeed() {
        if (boostedPlayer != null) boostedPlayer.getAbilities().setFlyingSpeed(originalFlightSpeed);
        boostedPlayer = null;
    }

    private static void clearMomentum() {
        restoreFlightSpeed();
        diveBoost = 0;
        divePosition = null;
    }

    /**
     * Momentum only applies during an active morph with momentum on, flight granted or locked,
     * flying and airborne, and only when the player is not hanging, riding, in water or lava,
     * spectating or touching a block.
     */
    private static boolean momentumAllowed(Player p, MorphState s) {
        return s.active() && s.settings().momentum() && (s.flight() || s.settings().locked()) && p.getAbilities().flying && p.isAlive() && !p.onGround()
                && !s.hanging() && !p.isPassenger() && !p.isInWater() && !p.isInLava() && !p.isSpectator() && !p.horizontalCollision && !p.verticalCollision;
    }

    /**
     * Speed is restored first, so the boost only lasts until the next tick unless movement applies
     * it again.
     */
    private static void updateMomentum() {
        restoreFlightSpeed();
        LocalPlayer p = Minecraft.getInstance().player;
        // While paused, divePosition and diveBoost are kept, so play resumes from the stored
        // position.
        if (Minecraft.getInstance().isPaused()) return;
        if (p == null || !momentumAllowed(p, MorphAPI.state(p))) {
            clearMomentum();
            return;
        }
        Vec3 position = p.position();
        if (divePosition != null) {
            Vec3 moved = position.subtract(divePosition);
            // A move of more than 8 blocks in one tick (squared length over 64) is treated as a
            // jump in position and resets the boost.
            if (moved.lengthSqr() > 64) diveBoost = 0;
            else diveBoost = MorphMovement.diveMomentum(diveBoost, -moved.y, p.input.keyPresses.forward());
        }
        divePosition = position;
    }

    private MorphClient() {
    }

    /**
     * A negative perspective setting, or an inactive morph, puts back the saved camera. Value 0
     * gives first person, 2 gives front third person, and any other non-negative value gives back
     * third person.
     */
    private static void camera(MorphState state) {
        Options options = Minecraft.getInstance().options;
        int desired = state.active() ? state.settings().perspective() : -1;
        if (desired < 0) {
            if (previousCamera != null) options.setCameraType(previousCamera);
            previousCamera = null;
        } else {
            // The camera is saved only once, so later ticks do not overwrite the player's own
            // camera with the forced one.
            if (previousCamera == null) previousCamera = options.getCameraType();
            options.setCameraType(switch (desired) {
                case 0 -> CameraType.FIRST_PERSON;
                case 2 -> CameraType.THIRD_PERSON_FRONT;
                default -> CameraType.THIRD_PERSON_BACK;
            });
        }
    }

    @SubscribeEvent
    public static void clientTick(ClientTickEvent.Post event) {
        LocalPlayer p = Minecraft.getInstance().player;
        camera(MorphAPI.state(p));
        updateMomentum();
        // Every player in the level is updated, not only the ones being rendered, so tilt
        // smoothing keeps running between frames.
        if (Minecraft.getInstance().level != null) for (Player observed : Minecraft.getInstance().level.players()) updateFlightPose(observed);
        if (p != null) {
            MorphState state = MorphAPI.state(p);
            // While locked, flight stays enabled. onUpdateAbilities is called only when flying
            // actually changes.
            if (state.active() && state.settings().locked() && !p.isSpectator() && !p.isPassenger() && !p.isInWater()) {
                p.getAbilities().mayfly = true;
                if (!p.getAbilities().flying) {
                    p.getAbilities().flying = true;
                    p.onUpdateAbilities();
                }
            }
        }
    }

    @SubscribeEvent
    public static void register(RegisterClientPayloadHandlersEvent event) {
        // Inactive states are removed instead of stored. Caches are reset only for a new player or
        // a changed target, so a change to settings alone keeps the cached model and tilt.
        event.register(MorphPayload.TYPE, (payload, context) -> {
            MorphState old = MorphAPI.CLIENT_STATES.get(payload.playerId());
            if (payload.state().active()) MorphAPI.CLIENT_STATES.put(payload.playerId(), payload.state());
            else MorphAPI.CLIENT_STATES.remove(payload.playerId());
            if (old == null || !old.target().equals(payload.state().target())) {
                MODELS.remove(payload.playerId());
                FAILED.remove(payload.playerId());
                TILTS.remove(payload.playerId());
                if (Minecraft.getInstance().player != null && payload.playerId().equals(Minecraft.getInstance().player.getUUID())) clearMomentum();
            }
            ClientLevel level = Minecraft.getInstance().level;
            if (level != null) {
                Player player = level.getPlayerByUUID(payload.playerId());
                // Refreshing dimensions lets the size handler apply the new hitbox at once.
                if (player != null) player.refreshDimensions();
                // The camera for the local player is set immediately, before the next tick.
                if (player != null && player == Minecraft.getInstance().player) camera(payload.state());
            }
        });
    }

    @SubscribeEvent
    public static void join(EntityJoinLevelEvent event) {
        if (!event.getLevel().isClientSide() || !(event.getEntity() instanceof Player p)) return;
        // A player arriving with a stored morph state gets the morph's hitbox.
        p.refreshDimensions();
    }

    @SubscribeEvent
    public static void leave(EntityLeaveLevelEvent event) {
        // Drops every cached entry and the stored state for a player who leaves the client level.
        if (!event.getLevel().isClientSide() || !(event.getEntity() instanceof Player p)) return;
        MODELS.remove(p.getUUID());
        FAILED.remove(p.getUUID());
        TILTS.remove(p.getUUID());
        MorphAPI.CLIENT_STATES.remove(p.getUUID());
    }

    @SubscribeEvent
    public static void unload(LevelEvent.Unload event) {
        if (event.getLevel().isClientSide()) clear();
    }

    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        clear();
    }

    private static void clear() {
        clearMomentum();
        // camera(EMPTY) runs before the states are cleared so the saved camera is put back.
        camera(MorphState.EMPTY);
        MODELS.clear();
        FAILED.clear();
        TILTS.clear();
        MorphAPI.CLIENT_STATES.clear();
    }

    @SubscribeEvent
    public static void movement(MovementInputUpdateEvent event) {
        restoreFlightSpeed();
        Player player = event.getEntity();
        MorphState state = MorphAPI.state(player);
        // Applies only during an active morph with flight granted or locked, and not while
        // spectating, riding or in water.
        if (!state.active() || !(state.flight() || state.settings().locked()) || player.isSpectator() || player.isPassenger() || player.isInWater()) return;
        ClientInput input = event.getInput();
        boolean jump = input.keyPresses.jump();
        boolean down = input.keyPresses.shift();
        if (state.settings().locked()) {
            player.getAbilities().mayfly = false;
            player.getAbilities().flying = true;
            // keep a small lift while standing on or just above the floor
            if (!player.level().noCollision(player, player.getBoundingBox().move(0, -0.12, 0))) {
                Vec3 v = player.getDeltaMovement();
                // On the ground, vertical velocity is raised to at least 0.08 so the player lifts
                // off.
                double floorY = player.onGround() ? 0.08 : 0;
                player.setDeltaMovement(v.x, Math.max(floorY, v.y) + (down ? player.getAbilities().getFlyingSpeed() * 3.0F : 0.0F), v.z);
            }
        }
        if (momentumAllowed(player, state)) {
            // The unboosted speed is saved before scaling, so the next restoreFlightSpeed call can
            // put it back.
            originalFlightSpeed = player.getAbilities().getFlyingSpeed();
            boostedPlayer = player;
            player.getAbilities().setFlyingSpeed((float) (originalFlightSpeed * (1 + diveBoost)));
        } else {
            clearMomentum();
        }
        if (state.lookFlight() && player.getAbilities().flying && !jump && !down && !state.hanging()) {
            Vec3 velocity = player.getDeltaMovement();
            // When the boost is active, the saved unboosted speed is passed, so momentum does not
            // change this vertical calculation.
            double y = MorphMovement.verticalVelocity(velocity.y / 0.6, player.getXRot(), input.getMoveVector().y,
                    boostedPlayer == player ? originalFlightSpeed : player.getAbilities().getFlyingSpeed(),
                    player.isSprinting(), state.settings().altitude(), state.settings().response());
            // When locked, the floor lift is applied again after the look-based value replaces
            // vertical velocity.
            if (state.settings().locked() && !player.level().noCollision(player, player.getBoundingBox().move(0, -0.12, 0)))
                y = Math.max(player.onGround() ? 0.08 : 0, y);
            player.setDeltaMovement(velocity.x, y, velocity.z);
        }
    }

    @SubscribeEvent
    public static void hand(RenderHandEvent event) {
        MorphState state = MorphAPI.state(Minecraft.getInstance().player);
        // Hides the first-person hand when the morph does not show held items.
        if (state.active() && !state.heldItems()) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void render(RenderPlayerEvent.Pre<?> event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) return;
        AvatarRenderState original = event.getRenderState();
        if (!(minecraft.level.getEntity(original.id) instanceof Player player)) return;
        MorphState state = MorphAPI.state(player);
        // The normal player model is drawn when the morph is inactive, when the player is
        // spectating, or when this target has already failed.
        if (!state.active() || player.isSpectator() || state.target().equals(FAILED.get(player.getUUID()))) return;
        // The local player in first person is not drawn at all, so the morph does not block the
        // view.
        if (player == minecraft.player && minecraft.options.getCameraType().isFirstPerson()) {
            event.setCanceled(true);
            return;
        }
        try {
            LivingEntity model = MODELS.get(player.getUUID());
            EntityType<?> type = MorphAPI.resolve(state.target());
            if (!MorphAPI.supported(type)) return;
            if (model == null || model.getType() != type || model.level() != player.level()) {
                Entity candidate = type.create(player.level(), EntitySpawnReason.COMMAND);
                // Targets that are not living entities, or that are multipart entities, are
                // recorded as failed and left to the normal renderer.
                if (!(candidate instanceof LivingEntity living) || candidate.isMultipartEntity()) {
                    FAILED.put(player.getUUID(), state.target());
                    return;
                }
                model = living;
                MODELS.put(player.getUUID(), model);
            }
            copyPlayer(player, model, state);
            submit(player, model, original, state, event);
            event.setCanceled(true);
        } catch (RuntimeException exception) {
            MODELS.remove(player.getUUID());
            FAILED.put(player.getUUID(), state.target());
            LogUtils.getLogger().warn("Morphit renderer failed for {}; using normal player model", state.target(), exception);
        }
    }

    /**
     * For other players the flying ability is not checked, only the ground, water and other
     * conditions; for the local player, flying or a locked morph is also required.
     */
    private static boolean flightPose(Player p, MorphState state) {
        return state.active() && (state.flight() || state.settings().locked()) && !state.hanging() && !p.onGround() && !p.isPassenger() && !p.isInWater()
                && !p.isSpectator() && (p != Minecraft.getInstance().player || p.getAbilities().flying || state.settings().locked());
    }

    private static void updateFlightPose(Player player) {
        MorphState morph = MorphAPI.state(player);
        if (!morph.active()) {
            TILTS.remove(player.getUUID());
            return;
        }
        Tilt prior = TILTS.get(player.getUUID());
        // Guards against a second update in the same tick, which would count a zero movement and
        // smooth twice.
        if (prior != null && prior.tick() == player.tickCount) return; // already updated this tick
        Vec3 movement = prior == null ? Vec3.ZERO : player.position().subtract(prior.position());
        // A move of more than 8 blocks, or a gap of more than 5 ticks since the last update,
        // counts as no movement.
        if (movement.lengthSqr() > 64 || prior != null && player.tickCount - prior.tick() > 5) movement = Vec3.ZERO;
        boolean airborne = flightPose(player, morph);
        double speed = movement.horizontalDistance();
        double yaw = Math.toRadians(player.getYRot());
        // This is the signed movement across the facing direction; for example, with yaw 0 and a
        // movement of x -0.2, sideways is 0.2.
        double sideways = -movement.x * Math.cos(yaw) - movement.z * Math.sin(yaw);
        // The turn is wrapped to the range -180 to 180; for example, going from 350 to 10 degrees
        // gives 20.
        float turn = prior == null ? 0 : Mth.wrapDegrees(player.getYRot() - prior.yaw());
        float targetRoll = airborne && morph.settings().roll() ? MorphMovement.bodyRoll(turn, sideways, speed) : 0;
        float targetPitch = airborne && morph.settings().tilt() ? MorphMovement.bodyPitch(movement.y, speed) : 0;
        float previousPitch = prior == null ? 0 : prior.current();
        float previousRoll = prior == null ? 0 : prior.roll();
        // Each value moves 40% of the way to its target per tick; for example, with a target of
        // 10, pitch goes 0 → 4 → 7.6. The previous value is kept so submit can interpolate between
        // ticks.
        TILTS.put(player.getUUID(), new Tilt(player.tickCount,
                previousPitch, airborne && morph.settings().tilt() ? previousPitch + (targetPitch - previousPitch) * 0.4F : 0,
                previousRoll, airborne && morph.settings().roll() ? previousRoll + (targetRoll - previousRoll) * 0.4F : 0,
                player.getYRot(), player.position()));
    }

    private static void copyPlayer(Player p, LivingEntity model, MorphState state) {
        model.setPos(p.getX(), p.getY(), p.getZ());
        // Old positions are copied as well, so the model's interpolation between ticks matches the
        // player's.
        model.xOld = p.xOld;
        model.yOld = p.yOld;
        model.zOld = p.zOld;
        model.setYRot(p.getYRot());
        model.yRotO = p.yRotO;
        boolean flyingPose = flightPose(p, state);
        // With tilt on in flight pose, pitch is set to zero here because submit applies the tilt
        // as a pose rotation instead.
        model.setXRot(flyingPose && state.settings().tilt() ? 0 : p.getXRot());
        model.xRotO = flyingPose && state.settings().tilt() ? 0 : p.xRotO;
        // In flight pose the body turns with the view yaw rather than the player's own body yaw.
        model.yBodyRot = flyingPose ? p.getYRot() : p.yBodyRot;
        model.yBodyRotO = flyingPose ? p.yRotO : p.yBodyRotO;
        model.yHeadRot = p.yHeadRot;
        model.yHeadRotO = p.yHeadRotO;
        model.tickCount = p.tickCount;
        model.hurtTime = p.hurtTime;
        model.deathTime = p.deathTime;
        model.setDeltaMovement(p.getDeltaMovement());
        model.setOnGround(p.onGround());
        model.setSwimming(p.isSwimming());
        model.setInvisible(p.isInvisible());
        model.setShiftKeyDown(!flyingPose && p.isShiftKeyDown());
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            boolean visible = slot.getType() == EquipmentSlot.Type.HAND ? state.heldItems() : state.armour();
            ItemStack wanted = visible ? p.getItemBySlot(slot) : ItemStack.EMPTY;
            // The item is replaced only when it differs. It is copied, so the model never holds
            // the player's own stack; hidden slots get an empty stack.
            if (!ItemStack.matches(model.getItemBySlot(slot), wanted)) model.setItemSlot(slot, wanted.copy());
        }
        // Bats switch between the resting and flying animations to follow the hanging state.
        if (model instanceof Bat bat) {
            bat.setResting(state.hanging());
            if (state.hanging()) {
                bat.flyAnimationState.stop();
                bat.restAnimationState.startIfStopped(model.tickCount);
            } else {
                bat.restAnimationState.stop();
                bat.flyAnimationState.startIfStopped(model.tickCount);
            }
        }
    }

    /**
     * Builds a render state from the model and copies the player's light, name tag (only when the
     * nameplate is shown), sneaking flag and walk animation onto it.
     */
    private static void submit(Player player, LivingEntity model, LivingEntityRenderState original,
                               MorphState morph, RenderPlayerEvent.Pre<?> event) {
        Minecraft minecraft = Minecraft.getInstance();
        EntityRenderer renderer = minecraft.getEntityRenderDispatcher().getRenderer(model);
        EntityRenderState replacement = renderer.createRenderState(model, event.getPartialTick());
        replacement.lightCoords = original.lightCoords;
        replacement.nameTag = morph.nameplate() ? original.nameTag : null;
        replacement.nameTagAttachment = new Vec3(0, model.getBbHeight(), 0);
        replacement.isDiscrete = original.isDiscrete;
        if (replacement instanceof LivingEntityRenderState living) {
            living.walkAnimationPos = original.walkAnimationPos;
            living.walkAnimationSpeed = original.walkAnimationSpeed;
            living.isInvisibleToPlayer = original.isInvisibleToPlayer;
            // In flight pose the walk animation is frozen and the body yaw is interpolated from
            // the player's view yaw.
            if (flightPose(player, morph)) {
                living.walkAnimationPos = 0;
                living.walkAnimationSpeed = 0;
                living.bodyRot = Mth.rotLerp(event.getPartialTick(), player.yRotO, player.getYRot());
                living.yRot = 0;
                if (morph.settings().tilt()) living.xRot = 0;
            }
        }
        // A fresh stack with the event's top matrices is used, so pushing and translating never
        // changes the event's own pose stack.
        PoseStack pose = new PoseStack();
        pose.last().pose().set(event.getPoseStack().last().pose());
        pose.last().normal().set(event.getPoseStack().last().normal());
        if (morph.hanging()) {
            double ceiling = MorphCeiling.ceilingY(player);
            // Moves the model so its top meets the ceiling; for example, with y 64, ceiling 66 and
            // height 0.9, it moves up by 1.1.
            if (Double.isFinite(ceiling)) pose.translate(0, ceiling - player.getY() - model.getBbHeight(), 0);
        }
        CameraRenderState camera = minecraft.gameRenderer.getGameRenderState().levelRenderState.cameraRenderState;
        Tilt attitude = TILTS.get(player.getUUID());
        boolean airborne = flightPose(player, morph);
        float pitch = attitude == null || !airborne || !morph.settings().tilt() ? 0 : Mth.lerp(event.getPartialTick(), attitude.previous(), attitude.current());
        float roll = attitude == null || !airborne || !morph.settings().roll() ? 0 : Mth.lerp(event.getPartialTick(), attitude.previousRoll(), attitude.roll());
        // The name tag is removed before the model is drawn and submitted afterwards with the
        // untilted pose, so pitch and roll do not tip the label.
        Component name = replacement.nameTag;
        replacement.nameTag = null;
        pose.pushPose();
        float yaw = replacement instanceof LivingEntityRenderState l ? l.bodyRot : player.getYRot();
        // Pitch and roll are applied about the model's mid-height and in its body frame: it is
        // rotated into the body yaw, tilted, then rotated back.
        pose.translate(0, model.getBbHeight() * 0.5, 0);
        pose.mulPose(Axis.YP.rotationDegrees(180 - yaw));
        pose.mulPose(Axis.XP.rotationDegrees(pitch));
        pose.mulPose(Axis.ZP.rotationDegrees(roll));
        pose.mulPose(Axis.YP.rotationDegrees(yaw - 180));
        pose.translate(0, -model.getBbHeight() * 0.5, 0);
        renderer.submit(replacement, pose, event.getSubmitNodeCollector(), camera);
        pose.popPose();
        if (name != null) {
            RenderNameTagEvent.DoRender nameEvent = new RenderNameTagEvent.DoRender(replacement, name, renderer, pose, event.getSubmitNodeCollector(), camera, replacement.partialTick);
            // The name tag goes through RenderNameTagEvent.DoRender, so listeners can cancel it as
            // they can for normal players.
            if (!NeoForge.EVENT_BUS.post(nameEvent).isCanceled())
                event.getSubmitNodeCollector().submitNameTag(pose, replacement.nameTagAttachment, 0, name,
                        !replacement.isDiscrete, replacement.lightCoords, replacement.distanceToCameraSq, camera);
        }
    }

    /**
     * tick is the tick count of the last update; yaw and position are kept to measure the turn and
     * movement at the next update.
     */
    private record Tilt(int tick, float previous, float current, float previousRoll, float roll, float yaw, Vec3 position) {
    }
}
