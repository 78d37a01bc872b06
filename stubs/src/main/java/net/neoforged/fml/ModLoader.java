// Stand-in for NeoForge's (FML's) mod loader: the host's part that finds, builds and starts mods.
package net.neoforged.fml;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
	private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
	private static final Map<String, Object> MODS = new LinkedHashMap<>();
	private static Dist dist;

	private ModLoader() {}

	public static List<String> modIds() { return List.copyOf(MOD_BUSES.keySet()); }
	public static Object getMod(String modId) { return MODS.get(modId); }

	public static synchronized void load(Dist side) {
		if (dist != null) return;
		dist = side;
		List.of(EntityType.PLAYER, CreativeModeTabs.COMBAT); // fills the vanilla registry entries first
		try {
			for (URL toml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) loadModFile(toml, side);
		} catch (IOException e) { throw new UncheckedIOException(e); }
		// Only registry, payload and renderer events are posted, so mods here never receive the
		// setup events FML fires, such as FMLCommonSetupEvent.
		for (Registry<?> registry : BuiltInRegistries.REGISTRIES) postModEvent(new RegisterEvent(registry));
		postModEvent(new RegisterPayloadHandlersEvent());
		if (side == Dist.CLIENT) {
			postModEvent(new RegisterClientPayloadHandlersEvent());
			postModEvent(new EntityRenderersEvent.RegisterRenderers());
		}
	}

	public static <T extends Event & IModBusEvent> T postModEvent(T event) {
		MOD_BUSES.values().forEach(bus -> bus.post(event));
		return event;
	}

	private static void loadModFile(URL toml, Dist side) throws IOException {
		String text;
		try (InputStream in = toml.openStream()) { text = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
		List<String> ids = new ArrayList<>(); // the modId of each [[mods]] section
		// Only each modId in a [[mods]] section is read, by pattern, not by a TOML parser;
		// dependencies and other tables that FML reads are ignored.
		for (String section : text.split("(?m)^\\s*(?=\\[)")) {
			Matcher m = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(section);
			if (section.startsWith("[[mods]]") && m.find()) ids.add(m.group(1));
		}
		List<Class<?>> classes = classesIn(toml);
		for (String id : ids) {
			IEventBus bus = BusBuilder.builder().build();
			MOD_BUSES.put(id, bus);
			for (Class<?> c : classes) {
				EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
				if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(id)) && Arrays.asList(sub.value()).contains(side)) subscribe(c, bus);
			}
			for (Class<?> c : classes) {
				Mod mod = c.getAnnotation(Mod.class);
				// Only a public constructor taking exactly one IEventBus is used, whereas FML also
				// accepts ones taking ModContainer or Dist, or no argument.
				if (mod != null && mod.value().equals(id)) try { MODS.put(id, c.getConstructor(IEventBus.class).newInstance(bus)); } catch (ReflectiveOperationException e) { throw new IllegalStateException("Cannot build mod " + id, e); }
			}
		}
	}

	private static List<Class<?>> classesIn(URL toml) throws IOException {
		String url = toml.toString();
		URI root = URI.create(url.substring(0, url.length() - "META-INF/neoforge.mods.toml".length()));
		Path base = Path.of(root);
		List<Class<?>> out = new ArrayList<>();
		try (Stream<Path> files = Files.walk(base)) {
			for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList()) {
				String name = base.relativize(p).toString().replace('/', '.').replace('\\', '.').replaceAll("\\.class$", "");
				if (name.startsWith("net.minecraft") || name.startsWith("net.neoforged") || name.startsWith("com.mojang") || name.endsWith("module-info")) continue;
				// Classes that fail to load are skipped silently, whereas FML finds annotated
				// classes by scanning bytecode without loading them.
				try { out.add(Class.forName(name, false, ModLoader.class.getClassLoader())); } catch (ClassNotFoundException | LinkageError ignored) {}
			}
		}
		return out;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void subscribe(Class<?> c, IEventBus modBus) {
		for (Method method : c.getDeclaredMethods()) {
			if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
			Class type = method.getParameterTypes()[0];
			method.setAccessible(true);
			(IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS).addListener(type, event -> {
				try { method.invoke(null, event); }
				catch (IllegalAccessException e) { throw new IllegalStateException(e); }
				catch (InvocationTargetException e) { throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause()); }
			});
		}
	}
}
