/*
 * Tests of the escrow box's builds, run as action lines against one game, asserting on the printed
 * transcript and on the box's block entity. Most tests start from SETUP, which captures a
 * three-cell schematic named s, lays dirt below the box's row, and places the box at 0 64 -2.
 * Payments go through the box's own menu, as a player would pay. Config changes are followed by a
 * restart before the game is used.
 */
package net.mcreator.jdevcreativeiou;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import net.mcreator.jdevcreativeiou.blockentity.IouEscrowBoxBlockEntity;
import net.mcreator.jdevcreativeiou.client.ClientLibraryState;
import net.mcreator.jdevcreativeiou.net.IouPayloads;
import net.mcreator.jdevcreativeiou.schematic.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class BuildTest extends GameTest {
	// Schematic "s": air, stairs facing east, planks; its box stands at 0 64 -2.
	static final String[] SETUP = {"gamemode creative", "setblock 1 64 0 minecraft:oak_stairs[facing=east]",
			"setblock 2 64 0 minecraft:oak_planks", "/iou create 0 64 0 2 64 0 s", "fill 0 63 -2 2 63 -2 minecraft:dirt",
			"give jdev_creative_iou:iou_escrow_box", "give jdev_creative_iou:iou_build_tool", "at 0 64 -3", "use 0 63 -2",
			"use 0 64 -2", "mouse 150 58", "close"};

	IouEscrowBoxBlockEntity box() {
		// The box is read back from its block entity after SETUP, so later assertions see the live
		// state the actions changed.
		play(SETUP);
		return (IouEscrowBoxBlockEntity) game.player().level().getBlockEntity(new BlockPos(0, 64, -2));
	}

	// Pays one item as the player does: shift-clicked from the hotbar into the box's deposit slot.
	void pay(String item) {
		// Gives one item, opens the box and shift-clicks slot 30 of its menu, then closes the
		// screen, so each call pays exactly one item.
		play("give " + item, "use 0 64 -2", "shift 30", "close");
	}

	@Test
	void buildToolMovesTurnsLocksAndCancels() {
		IouEscrowBoxBlockEntity box = box();
		// Looking at the sky prints the hint, then the tool is aimed at the box and its screen is
		// clicked to move, turn and so on. Once a planks payment has locked the build, the move
		// buttons show as inactive and the cancel click closes the screen, so the final "screen"
		// fails.
		String out = play("hold 1", "look 0 70 -3", "use", "look 2 64 -2", "use", "mouse 253 91", "mouse 253 91",
				"mouse 253 131", "mouse 187 91", "mouse 187 91", "mouse 187 131", "mouse 167 111", "mouse 167 111",
				"mouse 207 111", "mouse 248 159", "mouse 248 159", "mouse 170 159", "screen", "close");
		assertTrue(out.contains("[actionbar] Point at a box or its wireframe."), out);
		assertTrue(out.contains("\"Offset 0, 1, -2  90\""), out);
		pay("minecraft:oak_planks");
		out = play("look 0 64 -2", "use", "screen", "mouse 213 185", "screen");
		assertTrue(out.contains("\"Locked by the first\""), out);
		assertTrue(out.contains("\"Up\" inactive") && out.contains("\"Rotate <\" inactive"), out);
		assertTrue(out.contains("[actionbar] Build cancelled."), out);
		assertTrue(out.endsWith("[error] No screen is open.\n"), out);
		assertFalse(box.hasJob());
	}

	@Test
	void cancelCommandRefundsTheBuildInReach() throws Exception {
		off("autoBuildSolid");
		play("restart");
		box();
		pay("minecraft:oak_stairs");
		// At 0 64 3 the box is out of reach, and at 0 64 2 the cancel works, leaving the paid
		// stairs as an item entity at the box. A third cancel then finds no build.
		String out = play("at 0 64 3", "/iou cancel", "at 0 64 2", "/iou cancel", "entities", "/iou cancel");
		assertTrue(out.contains("[error] No box with a build in reach.\n> at 0 64 2\n> /iou cancel\n"
				+ "[chat] Build cancelled. Placed blocks left standing.\n> entities\n[entity] 1 minecraft:oak_stairs at 0, 64, -2\n"
				+ "> /iou cancel\n[error] No box"), out);
	}

	@Test
	void handPlacedBlocksBuildTheirCells() {
		IouEscrowBoxBlockEntity box = box();
		// The wrong block is refused with a "Wants" hint, while stairs set in their own cell count
		// as placed and leave one ghost. Breaking them puts the count and the ghosts back. When
		// the rest is filled, the box lies as an item at its position and the cell reads air.
		String out = play("give minecraft:short_grass", "give minecraft:oak_stairs", "give minecraft:oak_planks", "hold 2",
				"use 2 63 -2", "hold 3", "use 1 63 -2", "block 1 64 -2");
		assertTrue(out.contains("[actionbar] Wants Oak Planks"), out);
		assertTrue(out.contains("[block] minecraft:oak_stairs[facing=east]"), out);
		assertEquals(1, box.getPlaced().get("minecraft:oak_stairs"));
		assertEquals(1, box.getGhostPositions().length);
		play("attack 1 64 -2");
		assertEquals(0, box.getPlaced().get("minecraft:oak_stairs"));
		assertEquals(2, box.getGhostPositions().length);
		out = play("use 1 63 -2", "hold 4", "use 2 63 -2", "entities", "block 0 64 -2");
		assertTrue(out.contains("[entity] 1 jdev_creative_iou:iou_escrow_box at 0, 64, -2"), out);
		assertTrue(out.endsWith("[block] minecraft:air\n"), out);
	}

	@Test
	void ghostsFollowTheConfigAndPayment() throws Exception {
		box();
		String out = play("render");
		// Unpaid cells draw as 48 translucent vertices; after a planks payment with autoBuildSolid
		// off, the layers drop to 24 vertices and get a new colour.
		assertTrue(out.contains("bounds AABB[0.0, 64.0, -2.0] -> [3.0, 65.0, -1.0]\n[render]   translucent: 48 vertices, colours [rgba(255,255,255,102)]\n"), out);
		// the Settings tab's preview toggle
		assertTrue(play("use 0 64 -2", "mouse 260 25", "mouse 150 58", "render").contains("lines: 48 vertices, colours [rgba(77,255,230,179)]"));
		off("autoBuildSolid");
		play("restart");
		pay("minecraft:oak_planks");
		out = play("render");
		assertTrue(out.contains("-> [3.0, 65.0, -1.0]\n[render]   translucent: 24 vertices, colours [rgba(255,255,255,191)]\n"
				+ "[render]   lines: 24 vertices, colours [rgba(255,199,89,179)]"), out);
		config("client", "texturedGhosts = false", "texturedGhosts = true");
		config("client", "texturedGhostLimit = 4096", "texturedGhostLimit = 1");
		out = play("restart", "render");
		assertTrue(out.endsWith("-1.0]\n[render]   lines: 24 vertices, colours [rgba(255,199,89,179)]\n"), out);
		assertTrue(play("/iou cancel", "render").endsWith("nothing drawn\n"));
	}

	@Test
	void logoutForgetsTheUploadAndTheServerLibrary() {
		play("setblock 0 0 1 jdev_creative_iou:iou_escrow_box");
		IouEscrowBoxBlockEntity box = (IouEscrowBoxBlockEntity) game.player().level().getBlockEntity(new BlockPos(0, 0, 1));
		SchematicData s = new SchematicData("u", new BlockPos(1, 1, 1), List.of(new SchematicBlockEntry(BlockPos.ZERO, Blocks.STONE.defaultBlockState())));
		ServerSchematicLibrary.folder(game.server()).save(s);
		byte[] blob = SchematicTransfer.encode(s).orElseThrow();
		UUID id = UUID.randomUUID();
		// The upload is split into two chunks, one byte and the rest, under one id. A logout
		// between them means the late second chunk starts no job, and the client's copy of the
		// server list is cleared on logout.
		Runnable first = () -> PacketDistributor.sendToServer(new IouPayloads.UploadSchematic(box.getBlockPos(), "u", id, 0, 2, new byte[] {blob[0]})),
				rest = () -> PacketDistributor.sendToServer(new IouPayloads.UploadSchematic(box.getBlockPos(), "u", id, 1, 2, java.util.Arrays.copyOfRange(blob, 1, blob.length)));
		first.run();
		play("logout", "login");
		assertEquals(1, ClientLibraryState.server().size());
		rest.run();
		assertFalse(box.hasJob());
		play("logout");
		assertTrue(ClientLibraryState.server().isEmpty());
		play("login");
		first.run();
		rest.run();
		assertTrue(box.hasJob());
	}
}
