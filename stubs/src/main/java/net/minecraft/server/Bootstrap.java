// Stand-in for Minecraft's Bootstrap: only what void_multi_tool calls.
package net.minecraft.server;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
	private static boolean done;
	private Bootstrap() {}
	public static synchronized void bootStrap() {
		if (done) return;
		done = true;
		for (Class<?> c : new Class<?>[]{MobEffects.class, EntityType.class, CreativeModeTabs.class, Blocks.class}) {
			try { Class.forName(c.getName(), true, c.getClassLoader()); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
		}
	}
}
