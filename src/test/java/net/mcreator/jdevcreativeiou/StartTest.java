package net.mcreator.jdevcreativeiou;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.mcreator.jdevcreativeiou.config.JDevCreativeIOUConfig;
import net.mcreator.jdevcreativeiou.registry.JDevCreativeIOUBlocks;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

class StartTest extends GameTest {
	@Test
	void theModLoadsItsEntriesAndTab() {
		assertTrue(BuiltInRegistries.BLOCK.getOptional(ResourceLocation.parse("jdev_creative_iou:iou_escrow_box"))
				.filter(block -> block == JDevCreativeIOUBlocks.IOU_ESCROW_BOX.get()).isPresent());
		assertTrue(BuiltInRegistries.MENU.containsKey(ResourceLocation.parse("jdev_creative_iou:build_tool")));
		assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(ResourceLocation.parse("jdev_creative_iou:iou_escrow_box")));
		String out = play("tab", "give jdev_creative_iou:iou_build_tool");
		assertTrue(out.contains("[tab] Creative IOU\n[tab] - Schematic Wand (jdev_creative_iou:iou_schematic_wand)\n"
				+ "[tab] - Build Tool (jdev_creative_iou:iou_build_tool)\n[tab] - Escrow Box (jdev_creative_iou:iou_escrow_box)"), out);
		assertTrue(out.contains("[give] 1 jdev_creative_iou:iou_build_tool"), out);
	}

	@Test
	void configsAreWrittenWithDefaultsAndReadAgainAtRestart() throws Exception {
		Path common = DIR.resolve("config/jdev_creative_iou-common.toml");
		String written = Files.readString(common);
		assertTrue(written.contains("#false: anyone may capture.\nrestrictCapture = true"), written);
		assertTrue(Files.readString(DIR.resolve("config/jdev_creative_iou-client.toml")).contains("panelRows = 6"));
		Files.writeString(common, written.replace("restrictCapture = true", "restrictCapture = false"));
		assertTrue(JDevCreativeIOUConfig.restrictCapture());
		play("restart");
		assertFalse(JDevCreativeIOUConfig.restrictCapture());
	}

	@Test
	void restartKeepsTheWorldAndThePlayer() {
		String out = play("setblock 1 64 1 minecraft:oak_stairs[facing=east]", "give minecraft:stone 3", "at 1 66 3",
				"give jdev_creative_iou:iou_escrow_box", "hold 1", "use 1 64 1", "restart", "block 1 64 1", "block 1 65 1", "inventory");
		assertTrue(out.contains("[block] minecraft:oak_stairs[facing=east]\n> block 1 65 1\n[block] jdev_creative_iou:iou_escrow_box"), out);
		assertTrue(out.contains("[inventory] 0: 3 minecraft:stone"), out);
		assertEquals(3.5, game.player().getZ());
		BlockEntity box = game.player().serverLevel().getBlockEntity(new net.minecraft.core.BlockPos(1, 65, 1));
		assertTrue(box instanceof net.mcreator.jdevcreativeiou.blockentity.IouEscrowBoxBlockEntity);
	}

	@Test
	void badLinesAreReportedAndTheRunGoesOn() {
		String out = play("jump", "give minecraft:nothing", "at 1 x 2", "block 0 64 0");
		assertTrue(out.contains("[error] Unknown action: jump"), out);
		assertTrue(out.contains("[error] Unknown item minecraft:nothing"), out);
		assertTrue(out.contains("[error] Not a number: x"), out);
		assertTrue(out.contains("[block] minecraft:air"), out);
	}
}
