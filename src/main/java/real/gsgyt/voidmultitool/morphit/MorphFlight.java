/*
 * Grants and withdraws flight abilities as a player's morph state changes. Flight counts as
 * enabled when a morph is active and either its flight option or the locked setting is on. When
 * the state is replaced, transition records the player's own mayfly and flying flags the first
 * time flight is enabled, carries them forward while it stays enabled, and restores them once it
 * is disabled.
 */
package real.gsgyt.voidmultitool.morphit;

import net.minecraft.server.level.ServerPlayer;

public final class MorphFlight {
    private MorphFlight(){}

    static MorphState transition(ServerPlayer p, MorphState old, MorphState next){
        boolean enabled=next.active()&&(next.flight()||next.settings().locked());
        if(enabled&&!old.flightCaptured()) next=next.baseline(!p.isCreative()&&!p.isSpectator()&&p.getAbilities().mayfly,!p.isCreative()&&!p.isSpectator()&&p.getAbilities().flying,true);
        else if(enabled) next=next.baseline(old.previousMayFly(),old.previousFlying(),true);
        if(!enabled&&old.flightCaptured()){
            // Creative and spectator players keep their abilities. Flying is restored only
            // together with mayfly, so the player is never left flying without permission to fly.
            if(!p.isCreative()&&!p.isSpectator()){p.getAbilities().mayfly=old.previousMayFly();p.getAbilities().flying=old.previousMayFly()&&old.previousFlying();}
            next=next.baseline(false,false,false);p.onUpdateAbilities();
        }else if(enabled&&!p.getAbilities().mayfly){
            p.getAbilities().mayfly=true;p.onUpdateAbilities();
        }
        if(enabled&&next.settings().locked()&&!p.getAbilities().flying){p.getAbilities().flying=true;p.onUpdateAbilities();}
        return next;
    }

    /// Re-applies the flight abilities an active morph grants and syncs them only when they changed.
    static void maintain(ServerPlayer player,MorphState state){
        if(!state.active()||(!state.flight()&&!state.settings().locked())) return;
        boolean changed=!player.getAbilities().mayfly||(state.settings().locked()&&!player.getAbilities().flying);
        player.getAbilities().mayfly=true;
        if(state.settings().locked()) player.getAbilities().flying=true;
        if(changed) player.onUpdateAbilities();
    }
}
