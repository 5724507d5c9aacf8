// Stand-in for NeoForge's FML mod loading: finds the mod, builds its buses and runs the start-up events once per JVM.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
	private static final String[] HOST_PACKAGES = {"net/minecraft/", "com/mojang/", "net/neoforged/"};
	private static final List<ResourceKey<? extends Registry<?>>> REGISTRY_ORDER = List.of(Registries.DATA_COMPONENT_TYPE,
			Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB);
	private static ModContainer container;
	private static final CommandDispatcher<CommandSourceStack> CLIENT_COMMANDS = new CommandDispatcher<>();

	/** Loads the mod once; later calls only return its container. */
	public static synchronized ModContainer load() {
		if (container != null)
			return container;
		try {
			Bootstrap.bootStrap();
			URL toml = ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
			if (toml == null)
				throw new IllegalStateException("META-INF/neoforge.mods.toml is not on the classpath");
			String modId;
			try (InputStreamReader reader = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
				Config config = new TomlParser().parse(reader);
				List<Config> mods = config.get("mods");
				// Only the first mods entry is read; FML loads every mod listed in the file.
				modId = mods.get(0).get("modId");
			}
			List<Class<?>> classes = modClasses(toml);
			IEventBus modBus = BusBuilder.builder().build();
			ModContainer loaded = new ModContainer(modId, modBus);
			Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)
					&& c.getAnnotation(Mod.class).value().equals(modId)).findFirst()
					.orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId));
			// Only a public (IEventBus, ModContainer) constructor is accepted; FML also accepts
			// other parameter sets, such as one taking a Dist or none at all.
			modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, loaded);
			for (Class<?> c : classes) {
				EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
				// The dist filter of EventBusSubscriber is ignored, so client-only subscribers are
				// registered too.
				if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId)))
					(subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
			}
			for (ResourceKey<? extends Registry<?>> key : REGISTRY_ORDER)
				modBus.post(new RegisterEvent(key, BuiltInRegistries.REGISTRY.get(key.location())));
			container = loaded;
			modBus.post(new RegisterPayloadHandlersEvent());
			// These client events are posted on every side here, while FML fires them only on the
			// physical client.
			modBus.post(new RegisterMenuScreensEvent());
			modBus.post(new EntityRenderersEvent.RegisterRenderers());
			NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(CLIENT_COMMANDS));
			return loaded;
		} catch (ReflectiveOperationException | IOException | java.net.URISyntaxException e) {
			throw new IllegalStateException("Could not load the mod", e);
		}
	}

	public static CommandDispatcher<CommandSourceStack> clientCommands() {
		return CLIENT_COMMANDS;
	}

	/** Reads every config the mod registered from {@code <gameDir>/config}, then posts the config event. */
	public static void loadConfigs(Path gameDir, boolean reload) {
		for (ModConfig config : load().getConfigs()) {
			config.getSpec().load(gameDir.resolve("config").resolve(config.getFileName()));
			Event event = reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config);
			container.getEventBus().post(event);
		}
	}

	// The mod's own classes: every class file beside the mods.toml, outside the host's packages.
	private static List<Class<?>> modClasses(URL toml) throws IOException, ReflectiveOperationException, java.net.URISyntaxException {
		List<String> names = new ArrayList<>();
		if (toml.getProtocol().equals("jar")) {
			try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
				jar.stream().forEach(entry -> names.add(entry.getName()));
			}
		} else {
			Path root = Path.of(toml.toURI()).getParent().getParent();
			try (Stream<Path> files = Files.walk(root)) {
				files.forEach(file -> names.add(root.relativize(file).toString().replace('\\', '/')));
			}
		}
		List<Class<?>> classes = new ArrayList<>();
		for (String name : names) {
			if (!name.endsWith(".class") || Stream.of(HOST_PACKAGES).anyMatch(name::startsWith))
				continue;
			classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false,
					ModLoader.class.getClassLoader()));
		}
		return classes;
	}
}
