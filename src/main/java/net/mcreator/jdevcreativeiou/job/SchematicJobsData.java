/*
 * Keeps every build job in one saved-data record on the overworld, keyed by job id. get reaches
 * that record from any level, creating it empty or loading it from NBT on first use. Jobs handed
 * out by getJob and allJobs are live objects, so changes made to them are written only after
 * markDirty flags the record. Saving writes each job's own tag into a "jobs" list, and loading
 * rebuilds the map from that list.
 */
package net.mcreator.jdevcreativeiou.job;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Master job store. One instance lives on the overworld and holds every job across all dimensions, each looked up by
 * its job id.
 */
public final class SchematicJobsData extends SavedData {

    private static final String NAME = "jdev_creative_iou_jobs";
    private final Map<UUID, SchematicJobState> jobs = new HashMap<>();

    public static SchematicJobsData get(ServerLevel anyLevel) {
        ServerLevel overworld = anyLevel.getServer().overworld();
        // computeIfAbsent returns the stored instance; the registry provider is ignored because
        // each job encodes itself.
        return overworld.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(SchematicJobsData::new, (tag, provider) -> load(tag), null), NAME);
    }

    public void addJob(SchematicJobState job) {
        // A job whose id is already present replaces the earlier one.
        jobs.put(job.jobId, job);
        setDirty();
    }

    public void removeJob(UUID jobId) {
        // The record is flagged only when a job was actually removed, so a missing id causes no
        // save.
        if (jobs.remove(jobId) != null) {
            setDirty();
        }
    }

    public SchematicJobState getJob(UUID jobId) {
        return jobs.get(jobId);
    }

    public Collection<SchematicJobState> allJobs() {
        // This is the map's live view, not a copy.
        return jobs.values();
    }

    public void markDirty() {
        setDirty();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (SchematicJobState job : jobs.values()) {
            list.add(job.save());
        }
        tag.put("jobs", list);
        return tag;
    }

    private static SchematicJobsData load(CompoundTag tag) {
        SchematicJobsData data = new SchematicJobsData();
        ListTag list = tag.getList("jobs", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            SchematicJobState job = SchematicJobState.load(list.getCompound(i));
            // SchematicJobState.load returns null when the schematic tag is missing or fails to
            // parse; such jobs are skipped here and are gone after the next save.
            if (job != null) {
                data.jobs.put(job.jobId, job);
            }
        }
        return data;
    }
}
