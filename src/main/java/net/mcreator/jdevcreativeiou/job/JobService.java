package net.mcreator.jdevcreativeiou.job;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.mcreator.jdevcreativeiou.config.JDevCreativeIOUConfig;
import net.mcreator.jdevcreativeiou.schematic.SchematicBlockEntry;
import net.mcreator.jdevcreativeiou.schematic.SchematicData;
import net.mcreator.jdevcreativeiou.schematic.SchematicFilters;
import net.mcreator.jdevcreativeiou.schematic.SchematicSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/**
 * Owns build-job mutation: create, move, rotate, filter, deposit payment and block placement. Changes to a job's
 * footprint also rebuild {@link JobPositionIndex}.
 */
public final class JobService {
    private JobService() {
    }

    /**
     * Every mutator returns either the job it acted on or a message to show the player, so callers
     * pattern-match instead of catching exceptions.
     */
    public sealed interface Result permits Result.Ok, Result.Error {
        record Ok(SchematicJobState job) implements Result {
        }

        record Error(String message) implements Result {
        }
    }

    public static Result create(
            ServerLevel level,
            UUID owner,
            BlockPos boxPos,
            SchematicSource source,
            SchematicData schematic,
            SchematicFilters filters) {
        // An empty schematic would make a job with no cells, so it is refused before an id is
        // spent on it.
        if (schematic.blocks().isEmpty()) {
            return new Result.Error("Schematic is empty.");
        }
        SchematicJobState job = new SchematicJobState(
                UUID.randomUUID(), owner, level.dimension(), boxPos, source, schematic, filters);
        // The new job is not in the index yet, so this checks only against existing builds; its
        // own id is passed so later calls can skip its current cells.
        if (JobPositionIndex.overlapsAnotherJob(level, job.jobId, schematic, filters, job.origin(), job.rotation)) {
            return new Result.Error("Overlaps another build.");
        }
        // Completion is worked out before the job is stored and indexed, so it is never held in an
        // unset state.
        job.refreshComplete();
        SchematicJobsData.get(level).addJob(job);
        // The index is rebuilt after the add so position lookups can find the new job's cells.
        JobPositionIndex.rebuild(level);
        return new Result.Ok(job);
    }

    /**
     * Nudge the build, but only while it is unlocked. The first deposit locks it.
     */
    public static Result move(ServerLevel level, UUID jobId, Direction direction, int distance) {
        SchematicJobState job = SchematicJobsData.get(level).getJob(jobId);
        if (job == null) {
            return new Result.Error("Build is gone.");
        }
        if (job.locked) {
            return new Result.Error("Locked by the first deposit.");
        }
        // The offset is relative to the box, so repeated nudges add up: two moves east by 1 give
        // an offset of +2 on X.
        BlockPos wanted = job.offset.relative(direction, distance);
        BlockPos wantedOrigin = job.boxPos.offset(wanted);
        // The job's own id is excluded because the index still holds its current footprint, which
        // usually overlaps the wanted one.
        if (JobPositionIndex.overlapsAnotherJob(
                level, jobId, job.schematic, job.filters, wantedOrigin, job.rotation)) {
            return new Result.Error("Would overlap another build.");
        }
        job.offset = wanted;
        SchematicJobsData.get(level).markDirty();
        JobPositionIndex.rebuild(level);
        return new Result.Ok(job);
    }

    public static Result rotate(ServerLevel level, UUID jobId, boolean clockwise) {
        SchematicJobState job = SchematicJobsData.get(level).getJob(jobId);
        if (job == null) {
            return new Result.Error("Build is gone.");
        }
        if (job.locked) {
            return new Result.Error("Locked by the first deposit.");
        }
        Rotation wanted = job.rotation.getRotated(clockwise ? Rotation.CLOCKWISE_90 : Rotation.COUNTERCLOCKWISE_90);
        // Shift the offset by half the change in footprint, so the build turns about its centre rather than its
        // origin corner.
        BlockPos wasSize = job.schematic.rotatedSize(job.rotation);
        BlockPos willBeSize = job.schematic.rotatedSize(wanted);
        // floorDiv rounds toward negative infinity. Turning a 5x2 footprint into 2x5 moves the
        // offset by (1, 0, -2), and turning it back moves it by (-2, 0, 1). So a full round trip
        // can drift one block.
        BlockPos wantedOffset = job.offset.offset(
                Math.floorDiv(wasSize.getX() - willBeSize.getX(), 2), 0,
                Math.floorDiv(wasSize.getZ() - willBeSize.getZ(), 2));
        BlockPos wantedOrigin = job.boxPos.offset(wantedOffset);
        if (JobPositionIndex.overlapsAnotherJob(level, jobId, job.schematic, job.filters, wantedOrigin, wanted)) {
            return new Result.Error("Would overlap another build.");
        }
        // Rotation and offset change together, and only after the overlap check passes.
        job.rotation = wanted;
        job.offset = wantedOffset;
        SchematicJobsData.get(level).markDirty();
        JobPositionIndex.rebuild(level);
        return new Result.Ok(job);
    }

    public static Result setFilters(ServerLevel level, UUID jobId, SchematicFilters filters) {
        SchematicJobState job = SchematicJobsData.get(level).getJob(jobId);
        if (job == null) {
            return new Result.Error("Build is gone.");
        }
        if (job.locked) {
            return new Result.Error("Locked by the first deposit.");
        }
        // Changing filters can change which cells exist, so the index is rebuilt here too.
        job.setFilters(filters);
        SchematicJobsData.get(level).markDirty();
        JobPositionIndex.rebuild(level);
        return new Result.Ok(job);
    }

    /**
     * Accept payment toward the requirement the offered item pays for. With auto-build on it materialises what was
     * paid for now, and places the rest once the job is complete. Returns how many items were applied.
     */
    public static int deposit(ServerLevel level, SchematicJobState job, Item offered, int count) {
        Item requirement = job.requirementPaidBy(offered);
        if (requirement == null) {
            return 0;
        }
        int applied = job.pay(requirement, offered, count);
        // Nothing applied means nothing changed, so nothing is saved or built.
        if (applied < 1) {
            return 0;
        }
        SchematicJobsData.get(level).markDirty();
        if (JDevCreativeIOUConfig.autoBuild()) {
            materialise(level, job, false);
        }
        // This runs after materialise, so once payment completes the job, every remaining unbuilt
        // cell is placed in the same call.
        if (job.complete) {
            placeAll(level, job);
        }
        return applied;
    }

    /**
     * Show the pending cells that the deposited credits cover, or every pending cell when {@code all} is set. With
     * solid auto-build the shown cells are also placed.
     */
    public static void materialise(ServerLevel level, SchematicJobState job, boolean all) {
        List<SchematicJobState.IndexedEntry> pending = job.pendingEntries();
        // With all set no credits are consulted, so the immutable empty map is never written to.
        Map<Item, Integer> credits = all ? Map.of() : job.credits();
        // When auto-build is off, the only way here is an explicit call, and those cells are
        // placed for real.
        boolean solid = JDevCreativeIOUConfig.autoBuildSolid() || !JDevCreativeIOUConfig.autoBuild();
        // Client and neighbour updates are sent together once every cell has been written.
        List<BlockPos> placedPositions = new ArrayList<>();
        boolean changed = false;
        for (SchematicJobState.IndexedEntry pendingEntry : pending) {
            Optional<Item> charge = SchematicData.chargeItem(pendingEntry.entry().state());
            // Each shown charged cell uses one credit of its charge item. A cell with no credit
            // left is skipped and stays pending.
            if (!all && charge.isPresent()) {
                int available = credits.getOrDefault(charge.get(), 0);
                if (available < 1) {
                    continue;
                }
                credits.put(charge.get(), available - 1);
            }
            // A free cell that is the second half of a two-block pair waits until its partner is built.
            if (charge.isEmpty() && !pairedHalfBuilt(level, job, pendingEntry.entry())) {
                continue;
            }
            job.markShown(pendingEntry.index());
            changed = true;
            if (solid) {
                placedPositions.add(place(level, job, pendingEntry));
                job.markBuilt(pendingEntry.index());
            }
        }
        // Settling is deferred so that each neighbour update sees the whole batch already written.
        settle(level, placedPositions);
        if (changed) {
            SchematicJobsData.get(level).markDirty();
        }
    }

    /** Place every remaining unbuilt block. */
    public static void placeAll(ServerLevel level, SchematicJobState job) {
        List<BlockPos> placedPositions = new ArrayList<>();
        for (SchematicJobState.IndexedEntry entry : job.unbuiltEntries()) {
            job.markShown(entry.index());
            placedPositions.add(place(level, job, entry));
            job.markBuilt(entry.index());
        }
        settle(level, placedPositions);
        if (!placedPositions.isEmpty()) {
            SchematicJobsData.get(level).markDirty();
        }
    }

    private static BlockPos place(ServerLevel level, SchematicJobState job, SchematicJobState.IndexedEntry entry) {
        BlockPos worldPos = job.schematic.worldPos(entry.entry(), job.origin(), job.rotation);
        BlockState state = SchematicData.placedState(entry.entry(), job.rotation, job.substitutions);
        // Only clients are notified here; neighbour updates come from settle once the batch is in
        // place.
        level.setBlock(worldPos, state, Block.UPDATE_CLIENTS);
        return worldPos;
    }

    /**
     * Push the freshly written cells to clients and neighbours as one batch.
     */
    private static void settle(ServerLevel level, List<BlockPos> positions) {
        for (BlockPos pos : positions) {
            BlockState state = level.getBlockState(pos);
            level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
            level.blockUpdated(pos, state.getBlock());
        }
    }

    /**
     * This counts built cells, not payment, so it can differ from job.complete.
     */
    public static boolean isBuilt(SchematicJobState job) {
        return job.unbuiltEntries().isEmpty();
    }

    /**
     * Where a cell's other half sits in the world, for the {@code UPPER} half of a double block (the lower half is
     * below it) and for a bed head (the foot is behind it). Null for any other cell.
     */
    private static BlockPos pairedWorldPos(SchematicJobState job, SchematicBlockEntry entry, BlockPos worldPos) {
        // The state is rotated first so that the bed facing matches the world, not the schematic.
        BlockState state = entry.state().rotate(job.rotation);
        if (state.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)
                && state.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) == DoubleBlockHalf.UPPER) {
            return worldPos.below();
        }
        if (state.hasProperty(BlockStateProperties.BED_PART)
                && state.getValue(BlockStateProperties.BED_PART) == BedPart.HEAD
                && state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            return worldPos.relative(state.getValue(BlockStateProperties.HORIZONTAL_FACING).getOpposite());
        }
        return null;
    }

    /**
     * True when the cell has no paired half, or when its paired half is a built cell of the same job.
     */
    private static boolean pairedHalfBuilt(ServerLevel level, SchematicJobState job, SchematicBlockEntry entry) {
        BlockPos worldPos = job.schematic.worldPos(entry, job.origin(), job.rotation);
        BlockPos pairedPos = pairedWorldPos(job, entry, worldPos);
        if (pairedPos == null) {
            return true;
        }
        // The partner counts only if it is a built cell of this same job. An identical block from
        // another job or outside any job does not count.
        return JobPositionIndex.findCell(level, pairedPos)
                .filter(cell -> cell.jobId().equals(job.jobId))
                .map(cell -> job.isBuiltCell(cell.index()))
                .orElse(false);
    }

    /**
     * Remove upper halves and bed heads standing in the world without their partner block.
     */
    public static void cleanupOrphanHalves(ServerLevel level, SchematicJobState job) {
        for (SchematicBlockEntry entry : job.schematic.blocks()) {
            BlockState rotated = entry.state().rotate(job.rotation);
            BlockPos worldPos = job.schematic.worldPos(entry, job.origin(), job.rotation);
            BlockPos pairedPos = pairedWorldPos(job, entry, worldPos);
            if (pairedPos == null) {
                continue;
            }
            BlockState current = level.getBlockState(worldPos);
            // Cells whose world block is not the one the schematic wants are left alone.
            if (current.getBlock() != rotated.getBlock()) {
                continue;
            }
            BlockState paired = level.getBlockState(pairedPos);
            if (paired.getBlock() != rotated.getBlock()) {
                // The paired spot no longer holds the same block, so this half is removed without
                // drops or neighbour handling beyond removeBlock.
                level.removeBlock(worldPos, false);
            }
        }
    }

    public static void remove(ServerLevel level, UUID jobId) {
        SchematicJobsData.get(level).removeJob(jobId);
        // The index must drop the removed job's cells, or later placements would still map to it.
        JobPositionIndex.rebuild(level);
    }
}
