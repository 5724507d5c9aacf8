package net.mcreator.jdevcreativeiou.job;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;

import net.mcreator.jdevcreativeiou.schematic.BlockGroups;
import net.mcreator.jdevcreativeiou.schematic.SchematicBlockEntry;
import net.mcreator.jdevcreativeiou.schematic.SchematicData;
import net.mcreator.jdevcreativeiou.schematic.SchematicFilters;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;

/**
 * In-memory index from world position → the job (and schematic index) that wants a block there.
 * Rebuilt from {@link SchematicJobsData}.
 */
public final class JobPositionIndex {

	/**
	 * One target cell of a job: enough to find the job and to aim at the right schematic slot.
	 */
	public record Cell(UUID jobId, int index) {
	}

	// Keyed per server, then per dimension, then by packed block position.
	private static final Map<MinecraftServer, Map<ResourceKey<Level>, Map<Long, Cell>>> INDEX = new WeakHashMap<>();

	private JobPositionIndex() {
	}

	/**
	 * Rebuilds the index from every registered job.
	 */
	public static void rebuild(ServerLevel anyLevel) {
		MinecraftServer server = anyLevel.getServer();
		// A fresh map replaces this server's entry whole, so jobs removed since the last rebuild
		// drop out.
		Map<ResourceKey<Level>, Map<Long, Cell>> perDimension = new HashMap<>();
		for (SchematicJobState job : SchematicJobsData.get(anyLevel).allJobs()) {
			Map<Long, Cell> forDimension = perDimension.computeIfAbsent(job.dimension, d -> new HashMap<>());
			SchematicData schematic = job.schematic;
			BlockPos origin = job.origin();
			// Index only the cells whose blocks are not removed by the job's filters.
			List<SchematicBlockEntry> all = schematic.blocks();
			// i indexes the full blocks() list, not the filtered one, so Cell.index stays valid
			// against schematic.blocks().
			for (int i = 0; i < all.size(); i++) {
				SchematicBlockEntry entry = all.get(i);
				// Where two jobs target the same position, the job later in allJobs() overwrites
				// the earlier one.
				if (!BlockGroups.isRemoved(entry.state(), job.filters))
					forDimension.put(schematic.worldPos(entry, origin, job.rotation).asLong(), new Cell(job.jobId, i));
			}
		}
		// Servers are weak keys, so an entry can go once its server is no longer referenced
		// elsewhere.
		INDEX.put(server, perDimension);
	}

	/**
	 * The job + schematic index that targets {@code pos} in this level, or empty if none does.
	 */
	public static Optional<Cell> findCell(ServerLevel level, BlockPos pos) {
		// Empty until rebuild has run for this server. A dimension with no jobs has no map either.
		Map<ResourceKey<Level>, Map<Long, Cell>> perDimension = INDEX.get(level.getServer());
		if (perDimension == null)
			return Optional.empty();
		Map<Long, Cell> forDimension = perDimension.get(level.dimension());
		return forDimension == null ? Optional.empty()
				: Optional.ofNullable(forDimension.get(pos.asLong()));
	}

	public static Optional<UUID> findJob(ServerLevel level, BlockPos pos) {
		return findCell(level, pos).map(Cell::jobId);
	}

	/**
	 * Whether, at the given {@code origin}/{@code rotation}, {@code schematic}'s built cells would land
	 * anywhere another job already owns a target cell.
	 */
	public static boolean overlapsAnotherJob(ServerLevel level, UUID ownJobId, SchematicData schematic,
											 SchematicFilters filters, BlockPos origin, Rotation rotation) {
		// With no index for this server or dimension, no overlap is reported.
		Map<ResourceKey<Level>, Map<Long, Cell>> perDimension = INDEX.get(level.getServer());
		if (perDimension == null)
			return false;
		Map<Long, Cell> forDimension = perDimension.get(level.dimension());
		if (forDimension == null)
			return false;
		// Cells already owned by ownJobId do not count, so a job can be checked against its own
		// indexed placement.
		for (SchematicBlockEntry cell : schematic.effectiveBlocks(filters)) {
			Cell owner = forDimension.get(schematic.worldPos(cell, origin, rotation).asLong());
			if (owner != null && !owner.jobId().equals(ownJobId))
				return true;
		}
		return false;
	}
}
