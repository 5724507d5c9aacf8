// Stand-in for NeoForge's net.neoforged.neoforge.common.ModConfigSpec: typed config values backed by a night-config TOML file.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

public class ModConfigSpec {
	private final List<ConfigValue<?>> values;
	private CommentedConfig data;
	private Path file;

	private ModConfigSpec(List<ConfigValue<?>> values) {
		this.values = values;
		values.forEach(v -> v.spec = this);
	}

	/** Reads the file (defaults when missing); bad or missing values become defaults and the file is rewritten. */
	public void load(Path file) {
		CommentedConfig read = null;
		if (Files.exists(file)) {
			try (Reader r = Files.newBufferedReader(file)) {
				read = new TomlParser().parse(r);
			} catch (IOException | RuntimeException e) {
				System.err.println("Config " + file + " unreadable, using defaults: " + e.getMessage());
			}
		}
		CommentedConfig c = TomlFormat.newConfig(LinkedHashMap::new);
		boolean fix = read == null || read.size() != values.size(); // missing file or unknown keys
		for (ConfigValue<?> v : values) {
			Object raw = read == null ? null : read.get(v.path);
			Object ok = v.correct(raw);
			fix |= !ok.equals(raw);
			c.set(v.path, ok);
			if (v.comment != null)
				c.setComment(v.path, v.comment);
		}
		data = c;
		this.file = file;
		if (fix)
			save();
	}

	public void save() {
		if (file == null)
			throw new IllegalStateException("Config not loaded");
		try {
			Files.createDirectories(file.toAbsolutePath().getParent());
			try (Writer w = Files.newBufferedWriter(file)) {
				new TomlWriter().write(data, w);
			}
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	public static class Builder {
		private final List<ConfigValue<?>> values = new ArrayList<>();
		String comment;

		public Builder comment(String... lines) {
			comment = String.join("\n", lines);
			return this;
		}

		private <V extends ConfigValue<?>> V add(V v) {
			if (values.stream().anyMatch(o -> o.path.equals(v.path)))
				throw new IllegalArgumentException("Duplicate config key " + v.path);
			v.comment = comment;
			comment = null;
			values.add(v);
			return v;
		}

		public BooleanValue define(String key, boolean def) {
			return add(new BooleanValue(key, def));
		}

		public IntValue defineInRange(String key, int def, int min, int max) {
			// An out-of-range number falls back to the default in this stub, unlike NeoForge,
			// which clamps it to the nearest bound.
			return add(new IntValue(key, def, o -> o instanceof Number n && n.longValue() == n.doubleValue()
					&& n.longValue() >= min && n.longValue() <= max ? n.intValue() : null));
		}

		public DoubleValue defineInRange(String key, double def, double min, double max) {
			return add(new DoubleValue(key, def, o -> o instanceof Number n && n.doubleValue() >= min
					&& n.doubleValue() <= max ? n.doubleValue() : null));
		}

		@SuppressWarnings("unchecked")
		public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String key, List<? extends T> def,
				Predicate<Object> valid) {
			// A list with any invalid element falls back whole to the default in this stub, unlike
			// NeoForge, which drops just the invalid elements.
			return add(new ConfigValue<>(key, def, o -> o instanceof List<?> l && l.stream().allMatch(valid)
					? (List<? extends T>) l : null));
		}

		public ModConfigSpec build() {
			return new ModConfigSpec(List.copyOf(values));
		}
	}

	public static class ConfigValue<T> {
		final List<String> path;
		private final T def;
		private final Function<Object, T> check; // the value as T, or null when it is invalid
		String comment;
		private ModConfigSpec spec;

		ConfigValue(String key, T def, Function<Object, T> check) {
			this.path = List.of(key);
			this.def = def;
			this.check = check;
		}

		Object correct(Object raw) {
			T v = raw == null ? null : check.apply(raw);
			return v == null ? def : v;
		}

		private CommentedConfig data() {
			if (spec == null || spec.data == null)
				throw new IllegalStateException("Cannot get config value " + path + " before config is loaded");
			return spec.data;
		}

		public T get() {
			return data().get(path);
		}

		public void set(T value) {
			data().set(path, Objects.requireNonNull(value));
		}

		public void save() {
			data();
			spec.save();
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(String key, boolean def) {
			super(key, def, o -> o instanceof Boolean b ? b : null);
		}
	}

	public static class IntValue extends ConfigValue<Integer> {
		IntValue(String key, int def, Function<Object, Integer> check) {
			super(key, def, check);
		}
	}

	public static class DoubleValue extends ConfigValue<Double> {
		DoubleValue(String key, double def, Function<Object, Double> check) {
			super(key, def, check);
		}
	}
}
