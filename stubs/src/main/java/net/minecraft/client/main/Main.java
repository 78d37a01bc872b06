// Stand-in for Minecraft's launcher entry (Main): loads the mods, starts a world with one player, ticks, draws a frame, stops.
package net.minecraft.client.main;

import java.io.IOException;
import java.nio.file.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class Main {
	/**
	 * This stub takes the world folder and player name as positional arguments, making a temporary
	 * world when none is given; Minecraft's Main reads named options such as --username.
	 */
	public static void main(String[] args) throws IOException {
		Path world = args.length > 0 ? Path.of(args[0]) : Files.createTempDirectory("void_multi_tool-world");
		Minecraft minecraft = launch(world, args.length > 1 ? args[1] : "Dev");
		for (String mod : ModLoader.modIds()) {
			System.out.println("Loaded mod " + mod + " (" + ModLoader.getMod(mod).getClass().getName() + ")");
			for (Registry<?> registry : BuiltInRegistries.REGISTRIES)
				for (Identifier id : registry.keySet()) if (id.getNamespace().equals(mod)) System.out.println("  " + registry.key().location().getPath() + " " + id);
			for (Identifier id : PayloadRegistrar.clientbound().keySet()) if (id.getNamespace().equals(mod)) System.out.println("  payload " + id);
		}
		for (int i = 0; i < 20; i++) minecraft.runTick();
		System.out.println("Ticked 20 times with " + minecraft.player.getScoreboardName() + " logged in at " + minecraft.player.position());
		SubmitNodeCollector frame = minecraft.renderFrame(1.0F);
		System.out.println("Drew a frame: " + frame.submissions().size() + " submissions " + frame.submissions().stream().map(SubmitNodeCollector.Submission::kind).toList());
		minecraft.stop();
		System.out.println("Stopped; world saved in " + world);
	}

	public static Minecraft launch(Path world, String playerName) {
		ModLoader.load(Dist.CLIENT);
		Minecraft minecraft = new Minecraft();
		minecraft.startSingleplayer(world, playerName);
		return minecraft;
	}
}
