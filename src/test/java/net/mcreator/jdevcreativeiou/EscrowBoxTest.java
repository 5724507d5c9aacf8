/*
 * Drives the escrow box end to end through scripted game lines: a schematic is captured, loaded
 * into a box, paid for with items and built. Each test checks the printed screen, block, entity
 * and action-bar lines. Every test first replays S, so the box at 0 64 0 already holds schematic
 * "a" when the test's own lines run. Files written between play calls sit in the shared game
 * folder, where the game reads them at the next login or restart.
 */
package net.mcreator.jdevcreativeiou;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;

import net.mcreator.jdevcreativeiou.blockentity.IouEscrowBoxBlockEntity;
import net.mcreator.jdevcreativeiou.net.IouPayloads;
import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class EscrowBoxTest extends GameTest {
	/**
	 * Builds a 4x2x2 scene of two planks, a two-part door, a two-part bed and fire, captures it as
	 * "a" and clears it to air. It then places a box on the stone at 0 63 0 in survival, loads "a"
	 * and reopens the box holding three planks, a door and a bed.
	 */
	static final String[] S = {"gamemode creative", "fill 1 64 0 2 64 0 oak_planks", "setblock 3 64 0 oak_door",
			"setblock 3 65 0 oak_door[half=upper]", "setblock 1 64 1 red_bed[facing=east]", "setblock 2 64 1 red_bed[facing=east,part=head]",
			"setblock 0 64 1 fire", "/iou create 0 64 0 3 65 1 a", "fill 0 64 0 3 65 1 air", "gamemode survival", "setblock 0 63 0 stone",
			"give jdev_creative_iou:iou_escrow_box", "at 0 66 3", "use 0 63 0", "use 0 64 0", "mouse 150 58", "screen", "close",
			"give oak_planks 3", "give oak_door", "give red_bed", "use 0 64 0"};

	/**
	 * On failure it names the missing fragment and shows the whole output.
	 */
	static void has(String out, String... parts) {
		for (String p : parts)
			assertTrue(out.contains(p), p + " in " + out);
	}

	@Test
	void buildTabLoadsOwnAndServerSchematicsAndTellsWhyNot() throws IOException {
		has(play(S), "[actionbar] Loaded a.", "\"Materials\" #FFFFFF");
		Path d = DIR.resolve("jdev_creative_iou");
		// "e" has no blocks; "s" has one plank above its origin, and its filters mark oak planks
		// loose; logging out and in then brings "s" to the client.
		Files.writeString(d.resolve("schematics/e.json"), "{\"name\":\"e\",\"size\":[1,1,1],\"blocks\":[]}");
		Files.writeString(d.resolve("server_schematics/s.json"),
				"{\"name\":\"s\",\"size\":[1,2,1],\"blocks\":[{\"pos\":[0,1,0],\"state\":{\"Name\":\"oak_planks\"}}]}");
		Files.writeString(d.resolve("server_schematics/s.filters.json"), "{\"looseMaterials\":[\"minecraft:oak_planks\"]}");
		String out = play("logout", "login", "setblock 2 64 -1 jdev_creative_iou:iou_escrow_box", "use 2 64 -1", "screen", "mouse 150 72",
				"mouse 150 25", "mouse 150 58", "mouse 150 25", "mouse 150 100");
		// The output must list rows for e and s, refuse the empty one, refuse an overlap, and
		// finally load s.
		has(out, "136,70 \"e\"", "136,98 \"s\"", "Schematic is empty.", "Overlaps another build.", "Loaded s.");
		BlockPos p = new BlockPos(2, 64, -1);
		// The loose list from s.filters.json is carried with the server schematic into the box.
		assertTrue(((IouEscrowBoxBlockEntity) game.player().level().getBlockEntity(p)).getFilters().isLoose("minecraft:oak_planks"));
		// The payload goes straight to the server, bypassing the screen, so a box that already has
		// a build must still refuse it; action-bar lines print to standard out, so they are caught
		// there and the old stream is put back.
		PrintStream o = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b));
		PacketDistributor.sendToServer(new IouPayloads.ChooseServerSchematic(p, "s"));
		System.setOut(o);
		has(b.toString(), "[actionbar] Box already has a build.");
	}

	@Test
	void paymentsBuildAtOnceAndTheLastFinishesTheBox() {
		play(S);
		// Paying builds paid cells at once: both bed halves and the fire appear while the upper
		// door cell stays air, a 0/2 row shows in red and a 1/1 row in green.
		has(play("shift 30", "screen", "block 1 64 1", "block 2 64 1", "block 0 64 1", "block 3 65 0"), "265,42 \"0/2\" #FF5555",
				"265,70 \"1/1\" #55FF55", "1 blocks cannot be", "\"1 / 4\"", "[block] minecraft:red_bed[facing=east,part=foot]\n> block 2 64 1\n"
						+ "[block] minecraft:red_bed[facing=east,part=head]\n> block 0 64 1\n[block] minecraft:fire\n> block 3 65 0\n[block] minecraft:air");
		// The first payment locks the box.
		assertTrue(((IouEscrowBoxBlockEntity) game.player().level().getBlockEntity(new BlockPos(0, 64, 0))).isLocked());
		// Paying the rest builds the door's upper half and finishes the job: the box block is gone
		// and its item drops, with one plank left over from the three given against the two
		// needed.
		has(play("shift 29", "block 3 65 0", "shift 28", "block 0 64 0", "entities", "pickup"), "[block] minecraft:oak_door[facing=north,half=upper]",
				"[block] minecraft:air\n", "[entity] 1 jdev_creative_iou:iou_escrow_box at 0, 64, 0\n[entity] 1 minecraft:oak_planks",
				"[actionbar] Build complete.");
	}

	@Test
	void paidBlocksRowPlacesRealBlocksWhenAutoBuildIsOff() throws IOException {
		play(S);
		// With both switches off, a paid door stays air until the "Build 1 paid blocks" row is
		// clicked, and the render still draws translucent quads at alpha 102.
		off("autoBuildOnComplete");
		off("autoBuildSolid");
		has(play("restart", "use 0 64 0", "shift 29", "block 3 64 0", "screen", "mouse 150 44", "block 3 64 0", "render"),
				"[block] minecraft:air\n> screen", "\"> Build 1 paid blocks\"", "[block] minecraft:oak_door[facing=north,half=lower]",
				"translucent: 96 vertices, colours [rgba(255,255,255,102)]\n");
	}

	@Test
	void breakingTheBoxRefundsPaidGhostsAndTheSlot() throws IOException {
		play(S);
		off("autoBuildSolid");
		// Breaking the box drops the paid bed as an item, the stone given before, and the box
		// itself.
		String drops = "[entity] 1 minecraft:red_bed at 0, 64, 0\n[entity] 1 minecraft:stone at 0, 64, 0\n"
				+ "[entity] 1 jdev_creative_iou:iou_escrow_box at 0, 64, 0\n";
		String out = play("restart", "give stone", "use 0 64 0", "shift 30", "block 1 64 1", "render", "shift 31", "attack 0 64 0", "entities",
				"gamemode creative", "setblock 0 64 0 jdev_creative_iou:iou_escrow_box", "attack 0 64 0", "entities");
		// Before the break the paid bed is only a ghost: its cell is air and it is drawn at alpha
		// 191.
		has(out, "[block] minecraft:air", "rgba(255,255,255,191)", drops + "> gamemode");
		// The final entity list equals the first, so breaking a fresh box in creative adds no
		// drops.
		assertTrue(out.endsWith("> entities\n" + drops), out);
	}

	@Test
	void restartKeepsAHalfPaidJob() {
		play(S);
		// After a restart the job keeps its payment: the 1/1 row, the 1 / 4 count, and the door
		// still builds.
		has(play("shift 30", "restart", "use 0 64 0", "screen", "shift 29", "block 3 65 0"), "265,70 \"1/1\" #55FF55", "\"1 / 4\"",
				"[block] minecraft:oak_door[facing=north,half=upper]");
	}
}
