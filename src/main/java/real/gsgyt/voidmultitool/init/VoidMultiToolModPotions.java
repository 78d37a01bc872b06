/*
 * Registers a single potion, fallen, in the void_multi_tool namespace through a deferred potion
 * register.
 */
package real.gsgyt.voidmultitool.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.alchemy.Potion;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class VoidMultiToolModPotions {

	public static final DeferredRegister<Potion> REGISTRY = DeferredRegister.create(Registries.POTION, "void_multi_tool");
	/**
	 * The effect is Speed at amplifier 0, level I, with a duration of -1, not ambient and with
	 * visible particles.
	 */
	public static final DeferredHolder<Potion, Potion> FALLEN = REGISTRY.register("fallen", () -> new Potion("fallen", new MobEffectInstance(MobEffects.SPEED, -1, 0, false, true)));

	public VoidMultiToolModPotions() {
	}
}
