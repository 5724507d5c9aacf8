/*
 * Checks the escrow box's settings panel: clicks there are written to the client config or to the
 * schematic's filters file. Removed groups and loose materials decide what a payment builds. A
 * rewritten common config takes effect after a restart.
 */
package net.mcreator.jdevcreativeiou;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class EscrowSettingsTest extends GameTest {
	/**
	 * Places a box on the stone at 0 64 0 and opens it.
	 */
	static final String[] BOX = {"setblock 0 63 0 minecraft:stone", "give jdev_creative_iou:iou_escrow_box", "at 0 65 3", "use 0 63 0",
			"use 0 64 0"};

	void has(String out, String... parts) {
		for (String p : parts)
			assertTrue(out.contains(p), p + " in " + out);
	}

	String read(String file) throws Exception {
		return Files.readString(DIR.resolve(file));
	}

	@Test
	void displayClicksAreSavedAndResizeThePanel() throws Exception {
		play(BOX);
		String out = play("mouse 260 25", "screen", "mouse 150 58", "mouse 150 86");
		for (int i = 0; i < 6; i++)
			play("mouse 150 72");
		out += play("close", "use 0 64 0", "mouse 270 32", "screen");
		has(out, "56 \"blocks\"", "\"Window fits 5 rows at\"", "[text] 113,16 \"Escrow Box\"", "[text] 137,113 \"Place");
		// Nothing with "Window" follows the last screen dump, so reopening the box does not show
		// the settings panel again.
		assertTrue(out.lastIndexOf("Window") < out.lastIndexOf("[screen]"), out);
		// Settings clicked in the panel persist in the client config file.
		has(read("config/jdev_creative_iou-client.toml"), "texturedGhosts = false", "panelRows = 4", "panelWidth = 216");
	}

	@Test
	void removedGroupsAndLooseMaterialsComeBackAndLockOnDeposit() throws Exception {
		// Captures "yard": two oak planks, a poppy and a torch.
		play("gamemode creative", "setblock 1 64 0 minecraft:oak_planks", "setblock 1 64 1 minecraft:oak_planks",
				"setblock 0 64 1 minecraft:poppy", "setblock 1 65 0 minecraft:torch", "/iou create 0 64 0 1 65 1 yard",
				"fill 0 64 0 1 65 1 minecraft:air", "gamemode survival");
		play(BOX);
		play("give minecraft:spruce_planks", "give minecraft:birch_planks", "mouse 150 58", "mouse 260 25", "scroll 150 60 -6",
				"mouse 150 58", "mouse 150 100");
		// The flowers group and loose oak planks are saved next to the schematic.
		has(read("jdev_creative_iou/schematics/yard.filters.json"), "\"flowers\"", "\"minecraft:oak_planks\"");
		// After a cancel, reloading restores the filters: spruce is accepted and built for the oak
		// cell at 1 64 0, 1 64 1 stays air, and the panel reports the lock from the first deposit.
		String out = play("/iou cancel", "use 0 64 0", "mouse 150 58", "shift 28", "shift 29", "block 1 64 0", "block 1 64 1",
				"mouse 260 25", "scroll 150 60 -6", "mouse 150 86", "screen");
		has(out, "[block] minecraft:spruce_planks\n> block 1 64 1\n[block] minecraft:air", "42 \"Locked by the first\"",
				"241,84 \"removed\"", "\"1 / 3\"");
	}

	@Test
	void commonConfigIsReadAtRestart() throws Exception {
		// The default common file documents restrictCapture and sets it true.
		assertTrue(read("config/jdev_creative_iou-common.toml").contains("#false: anyone may capture.\nrestrictCapture = true"));
		Files.writeString(DIR.resolve("config/jdev_creative_iou-common.toml"), "autoBuildOnComplete = false\nmaxCaptureSize = 2\n"
				+ "restrictCapture = false\ngroupAdditions = [\"flowers=minecraft:oak_sapling\", \"leaves\"]\n"
				+ "customGroups = [\"stones;Stones;minecraft:stone,minecraft:dirt\", \"y;Y\", \"z;Z;minecraft:nope\"]\n");
		String out = play("restart", "/iou create 0 64 0 2 64 0 big", "setblock 1 64 0 minecraft:stone",
				"setblock 0 64 1 minecraft:oak_sapling", "setblock 1 64 1 minecraft:oak_planks", "/iou create 0 64 0 1 64 1 g",
				"fill 0 64 0 1 64 1 minecraft:air");
		out += play(BOX);
		out += play("give minecraft:oak_planks", "give minecraft:oak_sapling", "mouse 150 58", "mouse 260 25", "scroll 150 60 -6",
				"mouse 150 86", "screen", "shift 28", "block 1 64 1", "shift 29", "block 1 64 1", "block 0 64 1", "block 1 64 0");
		// A 0..2 selection is 3 wide, over the limit of 2; the 2x1x2 capture "g" holds 3 blocks:
		// stone, sapling and plank.
		has(out, "Selection 3x1x1 exceeds the 2 per axis limit.", "Captured 3 blocks.", "56 \"Flowers\"", "84 \"Stones\"",
				"[block] minecraft:air\n> shift 29", "[block] minecraft:oak_planks\n> block 0 64 1\n[block] minecraft:oak_sapling\n"
						+ "> block 1 64 0\n[block] minecraft:air");
	}
}
