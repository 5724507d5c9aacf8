/*
 * Tests capturing world regions into schematics with the wand and the /iou commands, asserting on
 * the printed chat, the action bar and the saved files. Each test plays action lines against one
 * game and reads what was printed back.
 */
package net.mcreator.jdevcreativeiou;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import net.mcreator.jdevcreativeiou.client.ClientSchematicLibrary;
import net.mcreator.jdevcreativeiou.schematic.SchematicData;
import net.mcreator.jdevcreativeiou.schematic.SchematicTransfer;

import org.junit.jupiter.api.Test;

class CaptureTest extends GameTest {
	/**
	 * The 2x1x2 region 0 64 0 to 1 64 1; tests append a name or rewrite its corners.
	 */
	private static final String C = "/iou create 0 64 0 1 64 1";

	@Test
	void wandSetsAnchorsThatSurviveRestart() {
		// Attacking with the wand sets anchor 1 without breaking the stone; after the restart the
		// tooltip still shows both anchors.
		String out = play("give jdev_creative_iou:iou_schematic_wand", "setblock 1 64 1 minecraft:stone", "attack 1 64 1",
				"block 1 64 1", "use 2 65 3", "restart", "tooltip");
		assertTrue(out.contains("[actionbar] Anchor 1 set to 1, 64, 1\n> block 1 64 1\n[block] minecraft:stone\n"
				+ "> use 2 65 3\n[actionbar] Anchor 2 set to 2, 65, 3\n[chat] Region marked. /iou create 1 64 1 2 65 3 "
				+ "[click: suggest_command /iou create 1 64 1 2 65 3]"), out);
		assertTrue(out.contains("[tooltip] Anchor 1  1, 64, 1\n[tooltip] Anchor 2  2, 65, 3"), out);
	}

	@Test
	void createIsGatedAndRefusesBadRegions() {
		// In survival without op, the command is unknown. 64 as a first x gives 0..64, 65 wide, so
		// "65x1x2" exceeds 64. The empty region fails, and an unnamed capture is saved as
		// schematic1.
		String out = play("setblock 1 64 1 minecraft:stone", C + " a", "gamemode creative", C + " Bad", C.replace(" 1 64 1", " 64 64 1"),
				"/iou create 5 64 5 6 64 6", C, "gamemode survival", "op on", C + " b");
		assertTrue(out.contains("[error] Unknown or incomplete command: iou create 0 64 0 1 64 1 a"), out);
		assertTrue(out.contains("[error] Name takes lowercase letters and digits and underscore and dash."), out);
		assertTrue(out.contains("[error] Selection 65x1x2 exceeds the 64 per axis limit."), out);
		assertTrue(out.contains("[error] Region is empty."), out);
		assertTrue(out.contains("[chat] Saved schematic1.\n[chat] Captured 1 blocks."), out);
		assertTrue(out.contains("[chat] Saved b.\n[chat] Captured 1 blocks."), out);
		assertTrue(Files.exists(DIR.resolve("jdev_creative_iou/schematics/schematic1.json")));
	}

	@Test
	void largeCaptureArrivesWhole() {
		String[] p = {"oak_planks", "stone", "dirt", "oak_log"};
		// Sixteen 4-wide stripes fill a 64x4x64 block of non-air cells, 16384 in all, and
		// alternate z rows are refilled. The encoded capture is larger than one chunk, so it must
		// travel in several chunks.
		for (int i = 0; i < 16; i++)
			play("fill " + 4 * i + " 64 0 " + (4 * i + 3) + " 67 63 minecraft:" + p[i % 4]);
		for (int z = 0; z < 64; z += 2)
			play("fill 0 " + (64 + z % 4) + " " + z + " 63 " + (64 + z % 4) + " " + z + " minecraft:" + p[z / 2 % 4]);
		String out = play("op on", "/iou create 0 64 0 63 67 63 big");
		assertTrue(out.contains("[chat] Saved big.\n[chat] Captured 16384 blocks."), out);
		SchematicData big = ClientSchematicLibrary.load("big").orElseThrow();
		assertEquals(16384, big.blocks().size());
		assertTrue(SchematicTransfer.encode(big).orElseThrow().length > SchematicTransfer.CHUNK_BYTES);
	}

	@Test
	void listsAndServerList() throws Exception {
		// Listing server schematics needs op; the schematic files are then copied into the server
		// folder to be listed.
		String out = play("/iou list", "/iou server list", "op on", "/iou server list");
		assertTrue(out.contains("[chat] Your schematics are client side. Open a box to see them."), out);
		assertTrue(out.contains("[error] Unknown or incomplete command: iou server list"), out);
		assertTrue(out.contains("[chat] No server schematics."), out);
		play("gamemode creative", "setblock 0 64 0 minecraft:stone", C + " b", C + " a");
		for (String n : new String[] {"a", "b"})
			Files.copy(DIR.resolve("jdev_creative_iou/schematics/" + n + ".json"), DIR.resolve("jdev_creative_iou/server_schematics/" + n + ".json"));
		assertTrue(play("/iou server list").contains("[chat] Server schematics: a, b"));
	}
}
