// Stand-in for Minecraft 1.21.1's net.minecraft.locale.Language: en_us translations read from the classpath.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Language {
	private static final Language INSTANCE = new Language();
	private final Map<String, Map<String, String>> byNamespace = new ConcurrentHashMap<>();

	public static Language getInstance() { return INSTANCE; }

	/** The translation; else a name derived from the id for block/item/gui keys; else the key. */
	public String getOrDefault(String key) {
		// Missing keys get a derived name here, while Minecraft returns the key itself.
		String found = lookup(key);
		if (found != null) return found;
		String[] parts = key.split("\\.");
		if (parts.length < 2 || !(parts[0].equals("block") || parts[0].equals("item") || parts[0].equals("gui"))) return key;
		StringBuilder name = new StringBuilder();
		for (String word : parts[parts.length - 1].split("_"))
			if (!word.isEmpty())
				name.append(name.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		return name.toString();
	}

	private String lookup(String key) {
		String[] parts = key.split("\\.");
		// Only en_us is read here, per namespace taken from the key's second segment, unlike
		// Minecraft's selected language.
		return parts.length < 2 ? null : byNamespace.computeIfAbsent(parts[1], Language::load).get(key);
	}

	private static Map<String, String> load(String namespace) {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		if (cl == null) cl = Language.class.getClassLoader();
		try (InputStream in = cl.getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
			if (in == null) return Map.of();
			try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				Map<String, String> map = new Gson().fromJson(r, new TypeToken<Map<String, String>>() {}.getType());
				return map == null ? Map.of() : map;
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
