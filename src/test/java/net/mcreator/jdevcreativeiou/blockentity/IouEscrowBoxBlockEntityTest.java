package net.mcreator.jdevcreativeiou.blockentity;

import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import net.mcreator.jdevcreativeiou.GameTest;
import net.mcreator.jdevcreativeiou.schematic.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

class IouEscrowBoxBlockEntityTest extends GameTest {
	@Test
	void unpackReadsThePositionsAndPaletteRefreshPacked() {
		play("setblock 0 64 0 jdev_creative_iou:iou_escrow_box");
		ServerLevel l = game.player().serverLevel();
		IouEscrowBoxBlockEntity be = (IouEscrowBoxBlockEntity) l.getBlockEntity(new BlockPos(0, 64, 0));
		List<SchematicBlockEntry> b = List.of(new SchematicBlockEntry(new BlockPos(255, 0, 128), STONE.defaultBlockState()),
				new SchematicBlockEntry(new BlockPos(0, 2, 0), OAK_DOOR.defaultBlockState()),
				new SchematicBlockEntry(new BlockPos(129, 200, 255), STONE.defaultBlockState()));
		be.choose(l, game.player(), SchematicSource.YOURS, new SchematicData("p", new BlockPos(256, 201, 256), b), SchematicFilters.NONE);
		List<SchematicBlockEntry> got = new ArrayList<>();
		for (int p : be.getGhostPositions())
			got.add(new SchematicBlockEntry(IouEscrowBoxBlockEntity.unpack(p), Block.stateById(be.getStatePalette()[IouEscrowBoxBlockEntity.paletteIndex(p)])));
		assertEquals(b, got);
		assertEquals(2, be.getStatePalette().length);
	}
}
