package net.mcreator.jdevcreativeiou.schematic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SchematicFolderTest {
	@TempDir
	Path dir;

	@BeforeAll
	static void load() {
		ModLoader.load();
	}

	private static SchematicData door(String name) {
		return new SchematicData(name, new BlockPos(1, 2, 1), List.of(
				new SchematicBlockEntry(BlockPos.ZERO, Blocks.OAK_DOOR.defaultBlockState()),
				new SchematicBlockEntry(new BlockPos(0, 1, 0), Blocks.OAK_DOOR.defaultBlockState()
						.setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.UPPER))));
	}

	@Test
	void savedSchematicReadsBackAndRenameAndDuplicateCarryTheSidecar() throws Exception {
		SchematicFolder folder = new SchematicFolder(dir);
		SchematicFilters filters = new SchematicFilters(Set.of("flowers"), Set.of("minecraft:oak_planks"));
		assertTrue(folder.save(door("hut")));
		folder.saveFilters("hut", filters);
		assertEquals(door("hut"), folder.load("hut").orElseThrow());
		assertTrue(Files.readString(dir.resolve("hut.json")).contains("\"half\": \"upper\""));

		assertTrue(folder.duplicate("hut", "copy"));
		assertTrue(folder.rename("hut", "house"));
		assertEquals(List.of("copy", "house"), folder.names());
		assertEquals(door("house"), folder.load("house").orElseThrow());
		assertEquals(filters, folder.loadFilters("copy"));
		assertEquals(filters, folder.loadFilters("house"));
		assertFalse(Files.exists(dir.resolve("hut.filters.json")));
	}

	@Test
	void takenAndIllegalNamesAreRefused() {
		SchematicFolder folder = new SchematicFolder(dir);
		folder.save(door("a"));
		folder.save(door("b"));
		assertFalse(folder.rename("a", "b"));
		assertFalse(folder.duplicate("a", "b"));
		assertFalse(folder.save(door("Bad Name")));
		assertFalse(SchematicFolder.isValidName("x".repeat(65)));
		assertTrue(SchematicFolder.isValidName("a_b-9"));
		assertEquals("schematic1", folder.nextGeneratedName());
		assertEquals(List.of("a", "b"), folder.names());
	}
}
