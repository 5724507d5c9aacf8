/*
 * Checks that moving or turning a job is refused when its filled cells would land on another job's
 * cells. A job never collides with itself, cells removed by a filter don't count, and a locked job
 * cannot move.
 */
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
		// Casts to Ok, so a refused creation fails the test with a ClassCastException.
		return ((JobService.Result.Ok) JobService.create(level(), UUID.randomUUID(), box, SchematicSource.YOURS, S, SchematicFilters.NONE)).job();
	}

	ServerLevel level() {
		return game.player().serverLevel();
	}

	@Test
	void movesAndTurnsOntoAnotherBuildAreRefused() {
		// a spans x 0..2 and b spans x -2..0; moving a two west puts a's stone on b's stone at
		// -2,0,0.
		SchematicJobState a = job(BlockPos.ZERO), b = job(new BlockPos(-2, 0, 0));
		String overlap = "Would overlap another build.";
		assertEquals(overlap, ((JobService.Result.Error) JobService.move(level(), a.jobId, Direction.WEST, 2)).message());
		// A quarter turn would put the poppy on b's poppy.
		assertEquals(overlap, ((JobService.Result.Error) JobService.rotate(level(), a.jobId, true)).message());
		// The same footprint under a new id collides with a; under a's own id it is ignored.
		assertTrue(JobPositionIndex.overlapsAnotherJob(level(), UUID.randomUUID(), S, SchematicFilters.NONE, a.origin(), Rotation.NONE));
		assertFalse(JobPositionIndex.overlapsAnotherJob(level(), a.jobId, S, SchematicFilters.NONE, a.origin(), Rotation.NONE));
		// Cells removed by a filter stand in nobody's way.
		JobService.setFilters(level(), b.jobId, new SchematicFilters(Set.of("flowers"), Set.of()));
		assertInstanceOf(JobService.Result.Ok.class, JobService.rotate(level(), a.jobId, true));
		// Locks a directly, with no deposit, and a move is then refused with the deposit message.
		a.locked = true;
		assertEquals("Locked by the first deposit.", ((JobService.Result.Error) JobService.move(level(), a.jobId, Direction.UP, 1)).message());
	}
}
