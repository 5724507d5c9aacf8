package net.mcreator.jdevcreativeiou.schematic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlockGroupsTest {
	@Test
	void configLinesExtendAndAddGroupsAndBadOnesAreIgnored(@TempDir Path dir) throws Exception {
		Path file = Files.createDirectories(dir.resolve("config")).resolve("jdev_creative_iou-common.toml");
		Files.writeString(file, "groupAdditions = [\"flowers=minecraft:nope, minecraft:oak_sapling\", \"leaves\"]\n"
				+ "customGroups = [\"stones;Stones;minecraft:stone,Bad Id\", \"x;;minecraft:dirt\", \"y;Y\", \"z;Z;minecraft:nope\", \";N;minecraft:dirt\"]\n");
		ModLoader.loadConfigs(dir, true);
		var flowers = BlockGroups.byId("flowers").orElseThrow().test();
		assertTrue(flowers.test(Blocks.OAK_SAPLING.defaultBlockState()) && flowers.test(Blocks.POPPY.defaultBlockState()));
		assertTrue(BlockGroups.byId("stones").orElseThrow().test().test(Blocks.STONE.defaultBlockState()));
		assertEquals("x", BlockGroups.byId("x").orElseThrow().label());
		assertEquals(19, BlockGroups.all().size());
		assertTrue(BlockGroups.isRemoved(Blocks.DIRT.defaultBlockState(), new SchematicFilters(Set.of("x"), Set.of())));
		Files.delete(file);
		ModLoader.loadConfigs(dir, true);
		assertEquals(17, BlockGroups.all().size());
	}
}
