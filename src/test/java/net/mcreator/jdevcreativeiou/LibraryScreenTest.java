/*
 * Drives the schematic library screen by scripted clicks, typing and keys. It covers listing local
 * and server schematics, searching, renaming, duplicating and deleting, and reaching the screen
 * from the command and the options screen. Each test seeds two local schematics, then checks the
 * printed screen dumps and which .json and .filters.json files remain on disk.
 */
package net.mcreator.jdevcreativeiou;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class LibraryScreenTest extends GameTest {
	static final Path D = DIR.resolve("jdev_creative_iou/schematics");
	/**
	 * ON lists the three row actions as they are drawn when active.
	 */
	static final String BK = "key 259", ROW2 = "mouse 213 100", ON = "[widget] 59,188 100x20 \"Rename\"\n[widget] 163,188 100x20 \"Duplicate\"\n[widget] 267,188 100x20 \"Delete\"\n";

	/**
	 * Seeds alpha (2x1x2 stone, 4 blocks) and beta (one block), each with a filters file, then
	 * splits the output at each "screen" line: o[0] is everything before the first dump, and o[i]
	 * is the i-th dump plus what followed it.
	 */
	private String[] run(String... lines) throws Exception {
		play("gamemode creative", "fill 0 64 0 1 64 1 minecraft:stone", "/iou create 0 64 0 1 64 1 alpha", "/iou create 0 64 0 0 64 0 beta");
		for (String n : new String[] {"alpha", "beta"})
			Files.writeString(D.resolve(n + ".filters.json"), "{\"disabledGroups\":[\"flowers\"]}");
		return play(lines).split("> screen\n");
	}

	private static boolean on(String name) {
		return Files.exists(D.resolve(name));
	}

	@Test
	void serverSchematicsArriveAtLoginReadOnly() throws Exception {
		run();
		Path s = DIR.resolve("jdev_creative_iou/server_schematics");
		Files.createDirectories(s);
		// A copy of alpha, renamed srv, becomes a server schematic.
		Files.writeString(s.resolve("srv.json"), Files.readString(D.resolve("alpha.json")).replace("\"alpha\"", "\"srv\""));
		String[] o = play("logout", "login", "/iou settings", "mouse 213 140", "screen").split("> screen\n");
		// After login srv is listed in grey as read-only, with rename and delete disabled.
		assertTrue(o[1].contains("\"srv\" #BBBBBB\n[text] 59,152 \"Server Schematic:   2x1x2   4 blocks\" #909090\n[text] 317,152 \"read-only\""), o[1]);
		assertTrue(o[1].contains("\"Rename\" inactive") && o[1].contains("\"Delete\" inactive"), o[1]);
	}

	@Test
	void searchFiltersAndOwnSelectionEnablesActions() throws Exception {
		String[] o = run("/iou settings", "screen", ROW2, "screen", "mouse 213 40", "type", "type alp", "screen");
		assertTrue(o[1].contains("\"alpha\" #FFFFFF\n[text] 59,80 \"Local Schematic:   2x1x2   4 blocks\"") && o[1].contains("\"beta\" #FFFFFF\n[text] 59,116 \"Local Schematic:   1x1x1   1 blocks\""), o[1]);
		assertTrue(o[1].contains("\"Rename\" inactive"), o[1]);
		// Selecting the second row enables all three actions; typing "alp" then leaves only alpha.
		assertTrue(o[2].contains(ON), o[2]);
		assertTrue(o[3].contains("\"alpha\"") && !o[3].contains("beta"), o[3]);
	}

	@Test
	void undecodableFiltersAreReportedWhenDuplicated() throws Exception {
		run();
		// A number where a list belongs cannot be decoded.
		Files.writeString(D.resolve("alpha.filters.json"), "{\"disabledGroups\":5}");
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream was = System.err;
		// Standard error goes to a buffer and is restored in finally, so a failing play still puts
		// it back.
		System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
		try {
			play("/iou settings", "mouse 213 75", "mouse 210 194", "type x", "key 257");
		} finally {
			System.setErr(was);
		}
		String log = err.toString(StandardCharsets.UTF_8);
		// The duplicate is written anyway, and the decode failure is logged.
		assertTrue(on("schematic1x.json") && log.contains("Could not decode filters for alpha"), log);
	}

	@Test
	void namePromptRefusesIllegalAndTakenThenRenamesAndDuplicates() throws Exception {
		// Renames beta: "Bad" is refused for its capitals and "alpha" as taken, then "gamma" is
		// accepted; a duplicate is made afterwards.
		String[] o = run("/iou settings", ROW2, "mouse 60 190", BK, BK, BK, BK, "type Bad", "screen", BK, BK, BK, "type alpha", "screen",
				BK, BK, BK, BK, BK, "type gamma", "mouse 120 145", "mouse 213 70", "mouse 170 190", "type x", "key 257", "screen");
		assertTrue(o[1].contains("\"Use lowercase letters, digits, _ and -.\"") && o[1].contains("\"Done\" inactive"), o[1]);
		assertTrue(o[2].contains("\"That name is taken.\"") && o[2].contains("\"Done\" inactive"), o[2]);
		assertTrue(o[3].contains("\"gamma\"") && o[3].contains("\"schematic1x\""), o[3]);
		// Each schematic's filters file follows a rename or duplicate, and beta's pair is gone.
		for (String n : new String[] {"alpha", "gamma", "schematic1x"})
			assertTrue(on(n + ".json") && on(n + ".filters.json"), n);
		assertFalse(on("beta.json") || on("beta.filters.json"));
	}

	@Test
	void deleteAsksAndDeletesOnlyOnYes() throws Exception {
		// The first delete prompt is answered with the button that keeps beta, the second with the
		// one that deletes it.
		String[] o = run("/iou settings", ROW2, "mouse 300 193", "screen", "mouse 290 170", "screen", ROW2, "mouse 300 193", "mouse 130 170", "screen");
		assertTrue(o[1].startsWith("[screen] ConfirmScreen \"Delete beta?\""), o[1]);
		assertTrue(o[2].startsWith("[screen] SchematicLibraryScreen") && o[2].contains("\"beta\""), o[2]);
		assertTrue(o[3].contains("\"alpha\"") && !o[3].contains("beta"), o[3]);
		assertFalse(on("beta.json") || on("beta.filters.json"));
		assertTrue(on("alpha.json"));
	}

	@Test
	void commandAndOptionsButtonOpenTheLibraryAndDoneReturns() throws Exception {
		String[] o = run("/iou settings", "mouse 100 220", "mouse 270 215", "screen", "options", "mouse 410 10", "screen", "mouse 270 215", "screen");
		// The command opens the library, one button opens the folder on disk, and Done closes the
		// library, so the next dump finds no screen; reached from the options screen, Done goes
		// back there instead.
		assertTrue(o[0].contains("[open] " + D + "\n"), o[0]);
		assertTrue(o[1].startsWith("[error] No screen is open."), o[1]);
		assertTrue(o[2].startsWith("[screen] SchematicLibraryScreen"), o[2]);
		assertTrue(o[3].startsWith("[screen] OptionsScreen"), o[3]);
	}
}
