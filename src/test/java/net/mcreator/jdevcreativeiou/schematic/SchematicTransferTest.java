/*
 * Checks that decoding gives an empty Optional for damaged blobs: empty input, bytes that are not
 * compressed NBT, a blob cut in half, an empty compound, and one byte over the size limit.
 */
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
	void damagedBlobsDecodeToNothing() throws Exception {
		// A valid one-block blob, halved below to make a truncated input.
		byte[] good = SchematicTransfer.encode(new SchematicData("a", new BlockPos(1, 1, 1),
				List.of(new SchematicBlockEntry(BlockPos.ZERO, Blocks.DIRT.defaultBlockState())))).orElseThrow();
		ByteArrayOutputStream empty = new ByteArrayOutputStream();
		NbtIo.writeCompressed(new CompoundTag(), empty);
		for (byte[] bad : List.of(new byte[0], new byte[] {1, 2, 3}, Arrays.copyOf(good, good.length / 2), empty.toByteArray(),
				new byte[SchematicTransfer.MAX_BLOB_BYTES + 1]))
			assertTrue(SchematicTransfer.decode(bad).isEmpty());
	}
}
