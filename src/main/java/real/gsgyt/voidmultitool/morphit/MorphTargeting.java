/*
 * Finds the entity a player is looking at. It casts a ray from the eyes along the look direction,
 * clips it first against blocks and then against nearby entity boxes. The lookup helpers return
 * null or an empty string on a miss. The server-side player tick traces at the player's
 * interaction range and posts an event carrying each hit.
 */
package real.gsgyt.voidmultitool.morphit;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/// Morphit look-ray detector. The lookup methods all delegate to trace, and each
/// server player tick posts a LookingAtEntityEvent when an entity is hit.
@EventBusSubscriber(modid="void_multi_tool")
public final class MorphTargeting {
    /**
     * point is where the ray enters the entity's box, or the eye itself when the eye starts inside
     * it. distance is the straight-line distance from the eye to that point.
     */
    public record Target(Entity entity, Vec3 point, double distance) {}

    private MorphTargeting(){}

    /// Traces blocks first and only accepts entities before the block hit, so walls block
    /// targets. Only living players can look, and the range is capped at 64 blocks.
    public static Target trace(Entity viewer,double range){
        if(!(viewer instanceof Player player)||!player.isAlive()||!Double.isFinite(range)||range<=0) return null;
        range=Math.min(range,64);
        Vec3 start=player.getEyePosition(),direction=player.getLookAngle();
        /// Shorten the ray so it stops short of the first unloaded chunk along it.
        for(double d=0;d<=Math.ceil(range);++d) if(!player.level().hasChunkAt(BlockPos.containing(start.add(direction.scale(Math.min(d,range)))))){
            // Samples are taken one block apart, and the first unloaded sample cuts the range to
            // one block before it. For example, range 10 with an unloaded chunk at d=4 becomes 3.
            // A miss at d=0 or d=1 leaves range 0, and no target is returned.
            range=Math.max(0,d-1);
            break;
        }
        if(range<=0) return null;
        Vec3 end=start.add(direction.scale(range));

        BlockHitResult blockHit=player.level().clip(new ClipContext(start,end,ClipContext.Block.OUTLINE,ClipContext.Fluid.NONE,player));
        boolean blocked=blockHit.getType()!=HitResult.Type.MISS;
        if(blocked) end=blockHit.getLocation();
        // closest starts at the squared length to the block hit or the ray end, so only entities
        // within that distance can win.
        double closest=start.distanceToSqr(end);Target result=null;
        // The search box around the ray is widened by one block. It excludes the viewer, dead and
        // spectator entities, unpickable ones, and anything sharing the viewer's root vehicle.
        for(Entity candidate:player.level().getEntities(player,new AABB(start,end).inflate(1.0),e->e.isAlive()&&!e.isSpectator()&&e.isPickable()&&e.getRootVehicle()!=player.getRootVehicle())){
            AABB box=candidate.getBoundingBox().inflate(candidate.getPickRadius());
            Vec3 point=box.contains(start)?start:box.clip(start,end).orElse(null);
            if(point==null) continue;
            double d=start.distanceToSqr(point);
            // When a block was hit, an entity must be nearer than the current closest by a tiny
            // margin, so one level with the wall face loses. Without a block hit, an exact tie
            // goes to the later candidate.
            if(d>closest||blocked&&d>=closest-1.0E-7) continue;
            closest=d;result=new Target(candidate,point,Math.sqrt(d));
        }
        return result;
    }

    public static Entity lookedAt(Entity viewer,double range){Target t=trace(viewer,range);return t==null?null:t.entity();}
    public static String lookedAtType(Entity viewer,double range){Entity e=lookedAt(viewer,range);return e==null?"":BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()).toString();}
    public static String lookedAtUUID(Entity viewer,double range){Entity e=lookedAt(viewer,range);return e==null?"":e.getStringUUID();}

    @SubscribeEvent public static void tick(PlayerTickEvent.Post event){
        if(!(event.getEntity() instanceof ServerPlayer player)) return;
        Target t=trace(player,player.entityInteractionRange());
        if(t!=null) NeoForge.EVENT_BUS.post(new LookingAtEntityEvent(player,t));
    }

    /// Posted each tick when a server player's look ray hits an entity.
    public static final class LookingAtEntityEvent extends Event {
        private final ServerPlayer player; private final Target target;
        private final String type; private final String uuid;
        /**
         * Type id and UUID are computed once here, so each listener reads them without repeating
         * the registry lookup.
         */
        public LookingAtEntityEvent(ServerPlayer player,Target target){this.player=player;this.target=target;type=BuiltInRegistries.ENTITY_TYPE.getKey(target.entity().getType()).toString();uuid=target.entity().getStringUUID();}
        public ServerPlayer getPlayer(){return player;}
        public Entity getTarget(){return target.entity();}
        public Vec3 getPoint(){return target.point();}
        public String getTargetType(){return type;}
        public String getTargetUUID(){return uuid;}
    }
}
