package net.mcreator.jdevcreativeiou.schematic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;

/**
 * The server's shared schematic library: a {@link SchematicFolder} rooted at
 * {@code <server directory>/jdev_creative_iou/server_schematics}, created on demand per server.
 * This class only reads from the folder.
 */
public final class ServerSchematicLibrary {
	/**
	 * Weak keys let a stopped server and its folder be collected once nothing else references the
	 * server.
	 */
	private static final Map<MinecraftServer, SchematicFolder> FOLDERS = new WeakHashMap<>();

	private ServerSchematicLibrary() {
	}

	public static SchematicFolder folder(MinecraftServer server) {
		// Only builds the path. The directory itself is created on first file access.
		return FOLDERS.computeIfAbsent(server,
				s -> new SchematicFolder(s.getServerDirectory().resolve("jdev_creative_iou").resolve("server_schematics")));
	}

	public static Optional<SchematicData> load(MinecraftServer server, String name) {
		return folder(server).load(name);
	}

	public static SchematicFilters filters(MinecraftServer server, String name) {
		return folder(server).loadFilters(name);
	}

	/** A list entry for every server schematic, tagged as {@link SchematicSource#SERVER}. */
	public static List<SchematicEntry> index(MinecraftServer server) {
		List<SchematicEntry> entries = new ArrayList<>();
		for (String name : folder(server).names()) {
			// Schematics that fail to load are left out of the index. load has already logged why.
			folder(server).load(name).ifPresent(schematic ->
					entries.add(SchematicEntry.of(SchematicSource.SERVER, schematic)));
		}
		return entries;
	}

}
