/*
 * Stops hostile mobs from targeting players whose active morph has the ignore-hostiles setting. A
 * mob counts as hostile when it is a Mob that either implements Enemy or has a type in the MONSTER
 * category. Both handlers return at once on the client, so the work runs only on the server.
 */
package real.gsgyt.voidmultitool.morphit;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/// Keeps hostile targeting consistent with Morphit's "ignore hostiles" setting.
/// The target event blocks new choices, while the pre-tick scan clears targets and
/// brain memories that already point at an ignored player.
@EventBusSubscriber(modid="void_multi_tool")
public final class MorphHostility {
    private MorphHostility(){}

    private static boolean hostile(Entity e){return e instanceof Mob && (e instanceof Enemy || e.getType().getCategory()==MobCategory.MONSTER);}
    private static boolean ignored(Entity target){
        // Non-player targets, including null, are never ignored, so callers can pass targets that
        // may be absent straight in.
        if(!(target instanceof Player)) return false;
        MorphState s=MorphAPI.state(target);
        return s.active()&&s.settings().ignoreHostiles();
    }

    @SubscribeEvent public static void target(LivingChangeTargetEvent event){
        if(event.getEntity().level().isClientSide()||!hostile(event.getEntity())||!ignored(event.getNewAboutToBeSetTarget())) return;
        event.setNewAboutToBeSetTarget(null);
    }

    @SubscribeEvent public static void tick(EntityTickEvent.Pre event){
        if(event.getEntity().level().isClientSide()||!hostile(event.getEntity())) return;
        Mob mob=(Mob)event.getEntity(); boolean released=false;
        if(ignored(mob.getTarget())){mob.setTarget(null);released=true;}
        Brain<?> brain=mob.getBrain();
        // Erasing the attack-target memory counts as a release, just like clearing getTarget. The
        // hurt-by memory and the last-hurt-by mob are cleared without counting as one.
        if(brain.hasMemoryValue(MemoryModuleType.ATTACK_TARGET)&&brain.getMemory(MemoryModuleType.ATTACK_TARGET).filter(MorphHostility::ignored).isPresent()){brain.eraseMemory(MemoryModuleType.ATTACK_TARGET);released=true;}
        if(brain.hasMemoryValue(MemoryModuleType.HURT_BY_ENTITY)&&brain.getMemory(MemoryModuleType.HURT_BY_ENTITY).filter(MorphHostility::ignored).isPresent()) brain.eraseMemory(MemoryModuleType.HURT_BY_ENTITY);
        if(ignored(mob.getLastHurtByMob())) mob.setLastHurtByMob(null);
        // A release also stops pathing, drops the aggressive flag and erases the walk target, so
        // the mob does not keep walking toward the player it just dropped.
        if(released){mob.getNavigation().stop();mob.setAggressive(false);brain.eraseMemory(MemoryModuleType.WALK_TARGET);}
    }
}
