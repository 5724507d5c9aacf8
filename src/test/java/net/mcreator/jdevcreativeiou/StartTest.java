/*
 * Checks at startup that the mod registers its escrow box block, block entity type and build tool
 * menu, lists its three items in its creative tab, and lets the build tool be given.
 */
package net.mcreator.jdevcreativeiou;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.jdevcreativeiou.registry.JDevCreativeIOUBlocks;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class StartTest extends GameTest {
	@Test
	void theModLoadsItsEntriesAndTab() {
		// The registry entry must be the very block instance that the mod's holder returns.
		assertTrue(BuiltInRegistries.BLOCK.getOptional(ResourceLocation.parse("jdev_creative_iou:iou_escrow_box"))
				.filter(block -> block == JDevCreativeIOUBlocks.IOU_ESCROW_BOX.get()).isPresent());
		assertTrue(BuiltInRegistries.MENU.containsKey(ResourceLocation.parse("jdev_creative_iou:build_tool")));
		assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(ResourceLocation.parse("jdev_creative_iou:iou_escrow_box")));
		String out = play("tab", "give jdev_creative_iou:iou_build_tool");
		assertTrue(out.contains("[tab] Creative IOU\n[tab] - Schematic Wand (jdev_creative_iou:iou_schematic_wand)\n"
				+ "[tab] - Build Tool (jdev_creative_iou:iou_build_tool)\n[tab] - Escrow Box (jdev_creative_iou:iou_escrow_box)"), out);
		assertTrue(out.contains("[give] 1 jdev_creative_iou:iou_build_tool"), out);
	}
}
