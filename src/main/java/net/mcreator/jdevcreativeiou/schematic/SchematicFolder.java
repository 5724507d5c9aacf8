/*
 * Maps schematic names to files under one root directory: each plan is pretty-printed JSON at
 * name.json, and its filter settings sit in an optional name.filters.json beside it. Each method
 * that takes a name first checks it with isValidName before touching disk, and every path is
 * resolved through dir(), which creates the root on demand. Reads and writes go through the
 * records' codecs with JsonOps, and failures are logged and reported as empty, false or
 * SchematicFilters.NONE rather than thrown. Duplicate and rename are built from load, save and the
 * filter methods, so their step order decides what is left behind when one step fails.
 */
package net.mcreator.jdevcreativeiou.schematic;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.mcreator.jdevcreativeiou.JDevCreativeIOUMod;

/**
 * Directory of {@code <name>.json} schematic files, each with an optional
 * {@code <name>.filters.json} filter sidecar. Keeps the load/save/duplicate/rename logic in one
 * place for any folder it is pointed at.
 */
public final class SchematicFolder {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Only lowercase letters, digits, underscore and hyphen, 1 to 64 characters; with no dots or
	 * slashes allowed, a name cannot reach outside the root or end in the .filters sidecar suffix.
	 */
	private static final Pattern SAFE_NAME = Pattern.compile("[a-z0-9_-]{1,64}");
	private static final String SUFFIX = ".json";
	private static final String FILTER_SUFFIX = ".filters.json";

	private final Path root;

	public SchematicFolder(Path root) {
		this.root = root;
	}

	/**
	 * Runs createDirectories on every call so a fresh or removed folder is rebuilt before use; a
	 * failure is only logged, and the file operation that follows then fails and reports its own
	 * error.
	 */
	private Path dir() {
		try {
			Files.createDirectories(this.root);
		} catch (IOException ex) {
			JDevCreativeIOUMod.LOGGER.error("Could not create schematic folder {}", this.root, ex);
		}
		return this.root;
	}

	/** Sorted list of saved schematic names (without the {@code .json} extension). */
	public List<String> names() {
		List<String> names = new ArrayList<>();
		try (Stream<Path> stream = Files.list(dir())) {
			stream.forEach(path -> {
				String file = path.getFileName().toString();
				// Skip the per-schematic filter sidecars — they're data, not plans.
				if (file.endsWith(SUFFIX) && !file.endsWith(FILTER_SUFFIX)) {
					names.add(file.substring(0, file.length() - SUFFIX.length()));
				}
			});
		} catch (IOException ex) {
			JDevCreativeIOUMod.LOGGER.error("Could not list schematics in {}", this.root, ex);
		}
		// Files.list gives no fixed order, so names are sorted by plain string order, which puts
		// "schematic10" before "schematic2".
		names.sort(String::compareTo);
		return names;
	}

	/** A name like {@code schematic1} that does not currently exist in this folder. */
	public String nextGeneratedName() {
		// Probes schematic1, schematic2 and so on until no .json file exists; with schematic1 and
		// schematic2 present it returns "schematic3". The name is not reserved until something is
		// saved under it.
		int index = 1;
		while (Files.exists(dir().resolve("schematic" + index + SUFFIX))) {
			index++;
		}
		return "schematic" + index;
	}

	public boolean exists(String name) {
		return isValidName(name) && Files.exists(dir().resolve(name + SUFFIX));
	}

	public Optional<SchematicData> load(String name) {
		if (!isValidName(name)) {
			return Optional.empty();
		}
		Path file = dir().resolve(name + SUFFIX);
		if (!Files.exists(file)) {
			return Optional.empty();
		}
		try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			JsonElement json = GSON.fromJson(reader, JsonElement.class);
			// resultOrPartial logs the decode error and still returns a partial result if the
			// codec produced one, otherwise empty.
			return SchematicData.CODEC.parse(JsonOps.INSTANCE, json)
					.resultOrPartial(error -> JDevCreativeIOUMod.LOGGER.error("Could not decode schematic {}: {}", name, error));
		} catch (IOException | RuntimeException ex) {
			JDevCreativeIOUMod.LOGGER.error("Could not load schematic {}", name, ex);
			return Optional.empty();
		}
	}

	public boolean save(SchematicData data) {
		if (!isValidName(data.name())) {
			return false;
		}
		Optional<JsonElement> json = SchematicData.CODEC.encodeStart(JsonOps.INSTANCE, data)
				.resultOrPartial(error -> JDevCreativeIOUMod.LOGGER.error("Could not encode schematic {}: {}", data.name(), error));
		if (json.isEmpty()) {
			return false;
		}
		// The default writer options create the file or truncate an existing one, so saving under
		// a taken name overwrites it.
		try (Writer writer = Files.newBufferedWriter(dir().resolve(data.name() + SUFFIX), StandardCharsets.UTF_8)) {
			GSON.toJson(json.get(), writer);
			return true;
		} catch (IOException ex) {
			JDevCreativeIOUMod.LOGGER.error("Could not save schematic {}", data.name(), ex);
			return false;
		}
	}

	/** Loads the per-schematic filter sidecar, or {@link SchematicFilters#NONE} if there is none. */
	public SchematicFilters loadFilters(String name) {
		if (!isValidName(name)) {
			return SchematicFilters.NONE;
		}
		Path file = dir().resolve(name + FILTER_SUFFIX);
		if (!Files.exists(file)) {
			return SchematicFilters.NONE;
		}
		try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			JsonElement json = GSON.fromJson(reader, JsonElement.class);
			return SchematicFilters.CODEC.parse(JsonOps.INSTANCE, json)
					.resultOrPartial(error -> JDevCreativeIOUMod.LOGGER.error("Could not decode filters for {}: {}", name, error))
					.orElse(SchematicFilters.NONE);
		} catch (IOException | RuntimeException ex) {
			JDevCreativeIOUMod.LOGGER.error("Could not load filters for {}", name, ex);
			return SchematicFilters.NONE;
		}
	}

	/** Saves the filter sidecar; deletes it when both filter sets are empty, so the folder stays clean. */
	public void saveFilters(String name, SchematicFilters filters) {
		if (!isValidName(name)) {
			return;
		}
		Path file = dir().resolve(name + FILTER_SUFFIX);
		// An all-empty filter set removes the sidecar instead of writing one, so a missing file
		// and NONE mean the same thing to loadFilters.
		if (filters.disabledGroups().isEmpty() && filters.looseMaterials().isEmpty()) {
			try {
				Files.deleteIfExists(file);
			} catch (IOException ex) {
				JDevCreativeIOUMod.LOGGER.error("Could not clear filters for {}", name, ex);
			}
			return;
		}
		// Unlike save, an encode failure here is dropped without logging.
		Optional<JsonElement> json = SchematicFilters.CODEC.encodeStart(JsonOps.INSTANCE, filters).result();
		if (json.isEmpty()) {
			return;
		}
		try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
			GSON.toJson(json.get(), writer);
		} catch (IOException ex) {
			JDevCreativeIOUMod.LOGGER.error("Could not save filters for {}", name, ex);
		}
	}

	public boolean delete(String name) {
		if (!isValidName(name)) {
			return false;
		}
		try {
			boolean deleted = Files.deleteIfExists(dir().resolve(name + SUFFIX));
			Files.deleteIfExists(dir().resolve(name + FILTER_SUFFIX)); // Drop any filter sidecar too.
			// The result reflects only the schematic file; a missing plan returns false even if
			// its sidecar was removed.
			return deleted;
		} catch (IOException ex) {
			JDevCreativeIOUMod.LOGGER.error("Could not delete schematic {}", name, ex);
			return false;
		}
	}

	public boolean duplicate(String from, String to) {
		// Refusing an existing target keeps duplicate from overwriting another schematic.
		if (!isValidName(from) || !isValidName(to) || exists(to)) {
			return false;
		}
		Optional<SchematicData> data = load(from);
		if (data.isEmpty() || !save(data.get().withName(to))) {
			return false;
		}
		// When the source has no filters this saves NONE, which deletes any stale sidecar already
		// under the new name; the result is not checked.
		saveFilters(to, loadFilters(from)); // Carry the from-schematic's filters onto the duplicate.
		return true;
	}

	public boolean rename(String from, String to) {
		if (!isValidName(from) || !isValidName(to) || exists(to)) {
			return false;
		}
		Optional<SchematicData> data = load(from);
		if (data.isEmpty()) {
			return false;
		}
		// Read filters first; only delete the original once the renamed schematic is saved.
		SchematicFilters filters = loadFilters(from);
		if (!save(data.get().withName(to))) {
			return false;
		}
		saveFilters(to, filters);
		// If this delete fails, both copies stay on disk and rename returns false although the new
		// schematic and its filters were written.
		return delete(from);
	}

	public Path root() {
		return dir();
	}

	public static boolean isValidName(String name) {
		// Null is rejected before matching, and matches() requires the whole string to fit the
		// pattern, not just a part of it.
		return name != null && SAFE_NAME.matcher(name).matches();
	}
}
