package net.mcreator.jdevcreativeiou.job;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.mcreator.jdevcreativeiou.GameTest;
import net.mcreator.jdevcreativeiou.schematic.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;

import org.junit.jupiter.api.Test;

class JobServiceMoveTest extends GameTest {
	// 3 wide, 2 deep: stone at 0,0,0 and a poppy at 2,0,1.
	static final SchematicData S = new SchematicData("s", new BlockPos(3, 1, 2), List.of(new SchematicBlockEntry(BlockPos.ZERO,
			Blocks.STONE.defaultBlockState()), new SchematicBlockEntry(new BlockPos(2, 0, 1), Blocks.POPPY.defaultBlockState())));

	SchematicJobState job(BlockPos box) {
		return ((JobService.Result.Ok) JobService.create(level(), UUID.randomUUID(), box, SchematicSource.YOURS, S, SchematicFilters.NONE)).job();
	}

	ServerLevel level() {
		return game.player().serverLevel();
	}

	@Test
	void turnsRotateCellsAndKeepTheCentre() {
		BlockPos p = new BlockPos(1, 0, 0), size = new BlockPos(2, 1, 3);
		assertEquals(p, SchematicData.rotatePos(p, size, Rotation.NONE));
		assertEquals(new BlockPos(2, 0, 1), SchematicData.rotatePos(p, size, Rotation.CLOCKWISE_90));
		assertEquals(new BlockPos(0, 0, 2), SchematicData.rotatePos(p, size, Rotation.CLOCKWISE_180));
		assertEquals(BlockPos.ZERO, SchematicData.rotatePos(p, size, Rotation.COUNTERCLOCKWISE_90));
		assertEquals(new BlockPos(2, 1, 3), S.rotatedSize(Rotation.COUNTERCLOCKWISE_90));
		assertEquals(S.size(), S.rotatedSize(Rotation.CLOCKWISE_180));
		SchematicJobState job = job(BlockPos.ZERO);
		// A quarter turn shifts the 3x2 footprint by half the change in each width, rounded down.
		JobService.rotate(level(), job.jobId, true);
		assertEquals(new BlockPos(0, 0, -1), job.offset);
		assertEquals(Rotation.CLOCKWISE_90, job.rotation);
	}

	@Test
	void movesAndTurnsOntoAnotherBuildAreRefused() {
		SchematicJobState a = job(BlockPos.ZERO), b = job(new BlockPos(-2, 0, 0));
		String overlap = "Would overlap another build.";
		assertEquals(overlap, ((JobService.Result.Error) JobService.move(level(), a.jobId, Direction.WEST, 2)).message());
		// A quarter turn would put the poppy on b's poppy.
		assertEquals(overlap, ((JobService.Result.Error) JobService.rotate(level(), a.jobId, true)).message());
		assertTrue(JobPositionIndex.overlapsAnotherJob(level(), UUID.randomUUID(), S, SchematicFilters.NONE, a.origin(), Rotation.NONE));
		assertFalse(JobPositionIndex.overlapsAnotherJob(level(), a.jobId, S, SchematicFilters.NONE, a.origin(), Rotation.NONE));
		// Cells removed by a filter stand in nobody's way.
		JobService.setFilters(level(), b.jobId, new SchematicFilters(Set.of("flowers"), Set.of()));
		assertInstanceOf(JobService.Result.Ok.class, JobService.rotate(level(), a.jobId, true));
		a.locked = true;
		assertEquals("Locked by the first deposit.", ((JobService.Result.Error) JobService.move(level(), a.jobId, Direction.UP, 1)).message());
	}
}
