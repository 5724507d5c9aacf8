package net.mcreator.jdevcreativeiou;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Plays action lines through the example host, on one game folder that is wiped before each game. */
public abstract class GameTest {
	/**
	 * Every test shares this one folder, so tests must not run in parallel.
	 */
	protected static final Path DIR = Path.of("game").toAbsolutePath();
	protected Main game;

	@BeforeEach
	void startGame() throws IOException {
		wipe();
		game = new Main(DIR);
	}

	@AfterEach
	void stopGame() {
		game.quit();
	}

	protected static void wipe() throws IOException {
		if (Files.exists(DIR))
			try (Stream<Path> files = Files.walk(DIR)) {
				// Reverse path order deletes each file before its folder; Files.delete refuses a
				// folder that is not empty.
				for (Path file : files.sorted(Comparator.reverseOrder()).toList())
					Files.delete(file);
			}
	}

	/** Edits a config file (common or client), as a player does before a restart. */
	protected static void config(String side, String from, String to) throws IOException {
		Path c = DIR.resolve("config/jdev_creative_iou-" + side + ".toml");
		// Text that is not found leaves the file unchanged, with no error.
		Files.writeString(c, Files.readString(c).replace(from, to));
	}

	protected static void off(String key) throws IOException {
		// Does nothing if the key is not currently set to true.
		config("common", key + " = true", key + " = false");
	}

	/** Plays the lines in order; returns all they printed. */
	protected String play(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines)
			out.append(game.perform(line));
		return out.toString();
	}
}
