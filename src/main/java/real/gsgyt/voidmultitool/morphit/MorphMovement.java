package real.gsgyt.voidmultitool.morphit;

/// Morphit flight movement helpers. Results are clamped so speed and body rotations
/// stay bounded.
public final class MorphMovement {
    private MorphMovement(){}

    /**
     * Result stays in [0,1]. While moving it decays 1.5% and gains up to 0.045. Otherwise it
     * decays 10%. Example: previous 0.5, descended 1, moving gives 0.5*0.985+0.045=0.5375. Values
     * under 0.001 snap to zero, and non-finite input resets to zero.
     */
    public static double diveMomentum(double previous,double descended,boolean moving){
        if(!Double.isFinite(previous)||!Double.isFinite(descended)) return 0;
        double gain=moving?Math.clamp(descended,0,.75)*.06:0;
        double next=Math.clamp(previous,0,1)*(moving?.985:.9)+gain;
        return next<.001?0:Math.clamp(next,0,1);
    }

    public static float bodyPitch(double verticalDelta,double horizontalDistance){
        if(!Double.isFinite(verticalDelta)||!Double.isFinite(horizontalDistance)) return 0;
        // Horizontal distance is weighted by 0.35 and floored at 0.06, so purely vertical movement
        // still ends at the ±75° clamp.
        return (float)Math.clamp(Math.toDegrees(Math.atan2(verticalDelta,Math.max(.06,horizontalDistance*.35))),-75,75);
    }

    /// Banks the body from the turn rate plus a sideways term that fades out as the turn
    /// grows. The result is scaled by speed so near-stationary movement stays flat.
    public static float bodyRoll(double yawDelta,double sideways,double speed){
        if(!Double.isFinite(yawDelta)||!Double.isFinite(sideways)||!Double.isFinite(speed)) return 0;
        // Roll reaches full strength at speed 0.05 and scales linearly below that.
        double active=Math.clamp(speed/.05,0,1);
        double strafeFade=1-Math.clamp(Math.abs(yawDelta),0,1);
        double turnRoll=-yawDelta*8;
        double strafeRoll=Math.clamp(sideways/Math.max(speed,.001),-1,1)*30*strafeFade;
        return (float)Math.clamp((turnRoll-strafeRoll)*active,-35,35);
    }

    /// Pitch-driven lift/descent (look up to rise, down to descend). The target speed is
    /// scaled by the altitude setting and blended into the previous velocity by the
    /// response setting.
    public static double verticalVelocity(double previous,float playerPitch,double forwardInput,float flyingSpeed,boolean sprinting){
        return verticalVelocity(previous,playerPitch,forwardInput,flyingSpeed,sprinting,1,.7);
    }

    public static double verticalVelocity(double previous,float playerPitch,double forwardInput,float flyingSpeed,boolean sprinting,double altitudeSensitivity,double velocityResponse){
        // Settings is built only to clamp the inputs: altitude to [0,4] (non-finite becomes 1) and
        // response to [0.01,1] (non-finite becomes 0.7).
        MorphState.Settings settings=new MorphState.Settings(false,false,altitudeSensitivity,velocityResponse,-1);
        if(!Double.isFinite(previous)||!Float.isFinite(playerPitch)||!Double.isFinite(forwardInput)||!Float.isFinite(flyingSpeed)) return 0;
        // Example: pitch -90 (looking up), full forward input, flying speed 0.05, no sprint,
        // altitude 1 gives a target of 0.3.
        double target=-Math.sin(Math.toRadians(Math.clamp(playerPitch,-90,90)))*Math.clamp(forwardInput,-1,1)*Math.clamp(flyingSpeed,0,.2f)*6*(sprinting?2:1)*settings.altitude();
        double velocity=previous*(1-settings.response())+target*settings.response();
        return Math.abs(velocity)<.001?0:velocity;
    }
}
