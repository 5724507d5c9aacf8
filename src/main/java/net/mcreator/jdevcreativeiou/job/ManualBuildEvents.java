/*
 * Reacts to server-side block place and break events at positions that JobPositionIndex maps to a
 * cell of a build job, then updates that job's escrow box. A placement only counts when the placed
 * block matches the block the cell wants. A charged cell is credited and a free cell is marked
 * built, and breaking a built cell revokes it in the same two ways. Both paths mark the job data
 * dirty before calling after, so the change is saved even when no box is found.
 */
package net.mcreator.jdevcreativeiou.job;

import java.util.Optional;

import net.mcreator.jdevcreativeiou.blockentity.IouEscrowBoxBlockEntity;
import net.mcreator.jdevcreativeiou.schematic.SchematicBlockEntry;
import net.mcreator.jdevcreativeiou.schematic.SchematicData;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Builders don't have to go through the box. A player placing the block a cell wants by hand completes that cell,
 * and breaking a built cell takes it back. Afterwards the job's escrow box is refreshed, or completed once the job is.
 */
@EventBusSubscriber
public final class ManualBuildEvents {
    private ManualBuildEvents() {
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        // Client-side events and placements by non-player entities return early; the hint at the
        // wrong-block check needs a player to show it to.
        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getEntity() instanceof Player player)) {
            return;
        }
        BlockPos pos = event.getPos();
        Optional<JobPositionIndex.Cell> cell = JobPositionIndex.findCell(level, pos);
        if (cell.isEmpty()) {
            return;
        }
        SchematicJobState job = SchematicJobsData.get(level).getJob(cell.get().jobId());
        // An already built cell returns here, so placing onto it again is neither credited nor
        // marked a second time.
        if (job == null || job.isBuiltCell(cell.get().index())) {
            return;
        }
        SchematicBlockEntry entry = job.schematic.blocks().get(cell.get().index());
        // The wanted state is built the same way JobService.place builds it, from the job's
        // rotation and substitutions, so a hand-placed block ends up the same as an auto-built
        // one.
        BlockState wanted = SchematicData.placedState(entry, job.rotation, job.substitutions);
        Block placedBlock = event.getPlacedBlock().getBlock();
        // Wrong block: tell the player what this cell wants.
        if (placedBlock != wanted.getBlock()) {
            player.displayClientMessage(
                    Component.literal("Wants ").append(wanted.getBlock().getName()), true);
            return;
        }
        // Right block in a different state: replace it with the wanted state.
        if (!wanted.equals(event.getPlacedBlock())) {
            level.setBlock(pos, wanted, Block.UPDATE_ALL);
        }
        // chargeItem reads the schematic's unrotated state, the same way JobService.materialise
        // decides whether a cell needs credit.
        Optional<Item> charge = SchematicData.chargeItem(entry.state());
        if (charge.isPresent()) {
            job.creditManualPlacement(cell.get().index(), charge.get());
        } else {
            job.markBuilt(cell.get().index());
        }
        SchematicJobsData.get(level).markDirty();
        after(level, job);
    }

    /** Takes a built cell back when its block is broken. */
    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        BlockPos pos = event.getPos();
        Optional<JobPositionIndex.Cell> cell = JobPositionIndex.findCell(level, pos);
        if (cell.isEmpty()) {
            return;
        }
        SchematicJobState job = SchematicJobsData.get(level).getJob(cell.get().jobId());
        // Only built cells are revoked; breaking a pending or merely shown cell changes nothing.
        if (job == null || !job.isBuiltCell(cell.get().index())) {
            return;
        }
        SchematicBlockEntry entry = job.schematic.blocks().get(cell.get().index());
        Optional<Item> charge = SchematicData.chargeItem(entry.state());
        if (charge.isPresent()) {
            job.revokeCell(cell.get().index(), charge.get());
        } else {
            job.revokeFreeCell(cell.get().index());
        }
        SchematicJobsData.get(level).markDirty();
        after(level, job);
    }

    private static void after(ServerLevel level, SchematicJobState job) {
        // If the block at boxPos is not an escrow box, the cell change still stands and is saved,
        // but no box is updated.
        if (!(level.getBlockEntity(job.boxPos) instanceof IouEscrowBoxBlockEntity box)) {
            return;
        }
        // The choice of box call rests on job.complete as it stands after this cell's change.
        if (job.complete) {
            box.completeFromManualBuild(level, job);
        } else {
            box.refresh();
        }
    }
}
