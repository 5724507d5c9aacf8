package net.mcreator.jdevcreativeiou.schematic;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SchematicTransferTest {
	@BeforeAll
	static void load() {
		ModLoader.load();
	}

	@Test
	void encodedSchematicDecodesAndSplitsIntoBoundedChunks() {
		SchematicData data = new SchematicData("hut", new BlockPos(2, 1, 1), List.of(
				new SchematicBlockEntry(BlockPos.ZERO, Blocks.STONE.defaultBlockState()),
				new SchematicBlockEntry(new BlockPos(1, 0, 0), Blocks.TORCH.defaultBlockState())));
		assertEquals(data, SchematicTransfer.decode(SchematicTransfer.encode(data).orElseThrow()).orElseThrow());
		byte[] blob = new byte[2 * SchematicTransfer.CHUNK_BYTES + 1];
		Arrays.fill(blob, (byte) 7);
		List<byte[]> chunks = SchematicTransfer.split(blob);
		assertEquals(List.of(28_000, 28_000, 1), chunks.stream().map(c -> c.length).toList());
		assertEquals(1, SchematicTransfer.split(new byte[28_000]).size());
		assertEquals(0, SchematicTransfer.split(new byte[0]).get(0).length);
	}

	@Test
	void damagedBlobsDecodeToNothing() throws Exception {
		byte[] good = SchematicTransfer.encode(new SchematicData("a", new BlockPos(1, 1, 1),
				List.of(new SchematicBlockEntry(BlockPos.ZERO, Blocks.DIRT.defaultBlockState())))).orElseThrow();
		ByteArrayOutputStream empty = new ByteArrayOutputStream();
		NbtIo.writeCompressed(new CompoundTag(), empty);
		for (byte[] bad : List.of(new byte[0], new byte[] {1, 2, 3}, Arrays.copyOf(good, good.length / 2), empty.toByteArray(),
				new byte[SchematicTransfer.MAX_BLOB_BYTES + 1]))
			assertTrue(SchematicTransfer.decode(bad).isEmpty());
	}
}
