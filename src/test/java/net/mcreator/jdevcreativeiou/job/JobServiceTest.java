package net.mcreator.jdevcreativeiou.job;

import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.mcreator.jdevcreativeiou.GameTest;
import net.mcreator.jdevcreativeiou.schematic.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.*;

import org.junit.jupiter.api.Test;

class JobServiceTest extends GameTest {
	static SchematicBlockEntry e(int x, int y, BlockState s) {
		return new SchematicBlockEntry(new BlockPos(x, y, 0), s);
	}

	JobService.Result create(ServerLevel l, SchematicFilters f, SchematicBlockEntry... b) {
		return JobService.create(l, game.player().getUUID(), BlockPos.ZERO, SchematicSource.YOURS, new SchematicData("t", new BlockPos(2, 2, 1), List.of(b)), f);
	}

	@Test
	void materialiseGoesBottomUpAndPairsWaitAndCreateRefusesOverlaps() {
		ServerLevel l = game.player().serverLevel();
		BlockState up = OAK_DOOR.defaultBlockState().setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.UPPER);
		SchematicJobState j = ((JobService.Result.Ok) create(l, SchematicFilters.NONE, e(0, 1, OAK_PLANKS.defaultBlockState()), e(1, 1, up),
				e(1, 0, OAK_DOOR.defaultBlockState()), e(0, 0, OAK_PLANKS.defaultBlockState()))).job();
		j.pay(Items.OAK_PLANKS, Items.OAK_PLANKS, 1);
		JobService.materialise(l, j, false);
		assertEquals(OAK_PLANKS, l.getBlockState(BlockPos.ZERO).getBlock());
		assertTrue(l.getBlockState(new BlockPos(0, 1, 0)).isAir());
		assertTrue(l.getBlockState(new BlockPos(1, 1, 0)).isAir());
		j.pay(Items.OAK_DOOR, Items.OAK_DOOR, 1);
		JobService.materialise(l, j, false);
		assertEquals(up, l.getBlockState(new BlockPos(1, 1, 0)));
		SchematicBlockEntry p = e(0, 1, POPPY.defaultBlockState());
		assertEquals(new JobService.Result.Error("Overlaps another build."), create(l, SchematicFilters.NONE, p));
		assertInstanceOf(JobService.Result.Ok.class, create(l, SchematicFilters.NONE.withGroupDisabled("flowers", true), p));
	}
}
