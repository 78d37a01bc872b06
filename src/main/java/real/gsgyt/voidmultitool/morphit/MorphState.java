/*
 * Holds a player's morph as an immutable record. It keeps the target id (empty means no morph),
 * the display and behaviour switches, the flight baseline captured by MorphFlight, and a nested
 * Settings record. Each change returns a copy through target, option, hanging, baseline or
 * settings. save writes every field except hanging to an NBT tag stamped version 3. load rebuilds
 * a state from such a tag.
 */
package real.gsgyt.voidmultitool.morphit;

import net.minecraft.nbt.CompoundTag;

/// Full Morphit state for one player: a single morph target plus its options.
public record MorphState(String target,boolean nameplate,boolean dimensions,boolean flight,boolean heldItems,boolean armour,boolean lookFlight,boolean ceilingHanging,boolean hanging,boolean previousMayFly,boolean previousFlying,boolean flightCaptured,MorphState.Settings settings) {
    public static final String KEY = "void_multi_tool:morphit";

    public record Settings(boolean locked,boolean tilt,double altitude,double response,int perspective,boolean roll,boolean ignoreHostiles,boolean momentum) {
        public static final Settings DEFAULT = new Settings(false,false,1,.7,-1,false,false,false);
        /// Shorter constructors; omitted switches default to false.
        public Settings(boolean locked,boolean tilt,double altitude,double response,int perspective){this(locked,tilt,altitude,response,perspective,false,false,false);}
        public Settings(boolean locked,boolean tilt,double altitude,double response,int perspective,boolean roll){this(locked,tilt,altitude,response,perspective,roll,false,false);}
        public Settings(boolean locked,boolean tilt,double altitude,double response,int perspective,boolean roll,boolean ignoreHostiles){this(locked,tilt,altitude,response,perspective,roll,ignoreHostiles,false);}
        /**
         * Every constructor path ends here. A non-finite altitude becomes 1, and a finite one is
         * clamped to 0..4. A non-finite response becomes 0.7, and a finite one is clamped to
         * 0.01..1. Perspective is clamped to -1..2. For example, altitude 9 becomes 4 and response
         * 0 becomes 0.01.
         */
        public Settings {
            altitude=Double.isFinite(altitude)?Math.clamp(altitude,0,4):1;
            response=Double.isFinite(response)?Math.clamp(response,.01,1):.7;
            perspective=Math.clamp(perspective,-1,2);
        }
    }

    public MorphState(String target,boolean nameplate,boolean dimensions,boolean flight,boolean heldItems,boolean armour,boolean lookFlight,boolean ceilingHanging,boolean hanging,boolean previousMayFly,boolean previousFlying,boolean flightCaptured){this(target,nameplate,dimensions,flight,heldItems,armour,lookFlight,ceilingHanging,hanging,previousMayFly,previousFlying,flightCaptured,Settings.DEFAULT);}
    public MorphState settings(Settings value){return new MorphState(target,nameplate,dimensions,flight,heldItems,armour,lookFlight,ceilingHanging,hanging,previousMayFly,previousFlying,flightCaptured,value);}


    /**
     * The empty target makes active() false. nameplate and ceilingHanging start true, matching the
     * defaults load uses for missing keys.
     */
    public static final MorphState EMPTY = new MorphState("", true, false, false, false, false,false,true,false,false,false,false);
    public boolean active(){return !target.isEmpty();}
    /**
     * Switching target keeps hanging only when the new id equals the current one. Any other id,
     * the empty id included, clears it.
     */
    public MorphState target(String id){return new MorphState(id,nameplate,dimensions,flight,heldItems,armour,lookFlight,ceilingHanging,id.equals(target)&&hanging,previousMayFly,previousFlying,flightCaptured,settings);}
    /**
     * An unrecognised option name returns an equal copy with nothing changed. hanging is not an
     * option and is set only through hanging(boolean).
     */
    public MorphState option(String option,boolean value){return new MorphState(target,option.equals("nameplate")?value:nameplate,option.equals("dimensions")?value:dimensions,option.equals("flight")?value:flight,option.equals("heldItems")?value:heldItems,option.equals("armour")?value:armour,option.equals("lookFlight")?value:lookFlight,option.equals("ceilingHanging")?value:ceilingHanging,hanging,previousMayFly,previousFlying,flightCaptured,settings);}    public MorphState hanging(boolean value){return new MorphState(target,nameplate,dimensions,flight,heldItems,armour,lookFlight,ceilingHanging,value,previousMayFly,previousFlying,flightCaptured,settings);}
    public MorphState baseline(boolean mayFly,boolean isFlying,boolean captured){return new MorphState(target,nameplate,dimensions,flight,heldItems,armour,lookFlight,ceilingHanging,hanging,mayFly,isFlying,captured,settings);}

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("version",3);
        tag.putBoolean("momentum",settings.momentum());tag.putBoolean("ignoreHostiles",settings.ignoreHostiles());tag.putBoolean("roll",settings.roll());tag.putBoolean("locked",settings.locked());tag.putBoolean("tilt",settings.tilt());tag.putDouble("altitude",settings.altitude());tag.putDouble("response",settings.response());tag.putInt("perspective",settings.perspective());
        tag.putString("target", target); tag.putBoolean("nameplate", nameplate); tag.putBoolean("dimensions", dimensions); tag.putBoolean("flight", flight); tag.putBoolean("heldItems", heldItems); tag.putBoolean("armour", armour); tag.putBoolean("lookFlight",lookFlight); tag.putBoolean("ceilingHanging",ceilingHanging); tag.putBoolean("previousMayFly",previousMayFly); tag.putBoolean("previousFlying",previousFlying); tag.putBoolean("flightCaptured",flightCaptured);
        return tag;
    }

    public static MorphState load(CompoundTag tag) {
        int version=tag.getIntOr("version",0);
        // A missing version reads as 0. That, like any version other than 1 to 3, yields EMPTY and
        // discards the stored state.
        if(version!=1&&version!=2&&version!=3) return EMPTY;
        String loaded=tag.getStringOr("target","");
        // Targets longer than the 256 characters the payload allows are dropped, which leaves the
        // loaded state inactive.
        if(loaded.length()>256) loaded="";
        // hanging always loads as false. Missing keys take the same defaults as EMPTY and
        // Settings.DEFAULT, and the Settings constructor clamps out-of-range numbers.
        return new MorphState(loaded, tag.getBooleanOr("nameplate", true), tag.getBooleanOr("dimensions", false), tag.getBooleanOr("flight", false), tag.getBooleanOr("heldItems", false), tag.getBooleanOr("armour", false),tag.getBooleanOr("lookFlight",false),tag.getBooleanOr("ceilingHanging",true),false,tag.getBooleanOr("previousMayFly",false),tag.getBooleanOr("previousFlying",false),tag.getBooleanOr("flightCaptured",false),new Settings(tag.getBooleanOr("locked",false),tag.getBooleanOr("tilt",false),tag.getDoubleOr("altitude",1.0),tag.getDoubleOr("response",.7),tag.getIntOr("perspective",-1),tag.getBooleanOr("roll",false),tag.getBooleanOr("ignoreHostiles",false),tag.getBooleanOr("momentum",false)));
    }
}
