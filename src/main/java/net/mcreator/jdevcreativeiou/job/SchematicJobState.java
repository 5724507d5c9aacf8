package net.mcreator.jdevcreativeiou.job;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.mcreator.jdevcreativeiou.schematic.BlockGroups;
import net.mcreator.jdevcreativeiou.schematic.LooseMatch;
import net.mcreator.jdevcreativeiou.schematic.SchematicBlockEntry;
import net.mcreator.jdevcreativeiou.schematic.SchematicData;
import net.mcreator.jdevcreativeiou.schematic.SchematicFilters;
import net.mcreator.jdevcreativeiou.schematic.SchematicSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;

/**
 * One IOU-backed build. Owns every piece of mutable state for the job: the {@link SchematicData}, the live
 * {@link SchematicFilters}, the world offset and rotation, paid materials, substitution locks and per-cell placement
 * progress. {@link SchematicJobsData} stores these and round-trips them through NBT.
 *
 * <p>Filter changes ({@link #setFilters}) only recompute derived values via {@link SchematicData#materialCost}; the grid
 * itself is never rebuilt.</p>
 */
public final class SchematicJobState {

    /**
     * Fixed identity and placement fields; a job's schematic never changes, which is what makes
     * the demand cache valid.
     */
    public final UUID jobId;
    public final UUID ownerId;
    public final ResourceKey<Level> dimension;
    public final BlockPos boxPos;
    public final SchematicSource source;
    public final SchematicData schematic;
    public SchematicFilters filters;
    public BlockPos offset;
    public Rotation rotation;
    public boolean locked;
    public boolean complete;
    /**
     * Paid counts. pay() keys them by the requirement, while creditManualPlacement keys them by
     * whatever item it is given.
     */
    public final Map<Item, Integer> placed = new LinkedHashMap<>();
    /**
     * Requirement mapped to the first substitute ever paid for it; requirementPaidBy uses it to
     * reject any other variant.
     */
    public final Map<Item, Item> substitutions = new LinkedHashMap<>();
    /** Per-cell: was this ghost block shown to the player. */
    public final BitSet shown = new BitSet();
    /** Per-cell: was a block placed into this cell. */
    public final BitSet built = new BitSet();

    /**
     * Null means stale. It is rebuilt lazily by required() and cleared by setFilters.
     */
    private Map<Item, Integer> requiredCache;

    public SchematicJobState(UUID jobId, UUID ownerId, ResourceKey<Level> dimension, BlockPos boxPos,
                             SchematicSource source, SchematicData schematic, SchematicFilters filters) {
        this.jobId = jobId;
        this.ownerId = ownerId;
        this.dimension = dimension;
        this.boxPos = boxPos;
        this.source = source;
        this.schematic = schematic;
        this.filters = filters;
        // With a zero offset, origin() equals boxPos until the offset is set.
        this.offset = BlockPos.ZERO;
        this.rotation = Rotation.NONE;
    }

    public BlockPos origin() {
        return boxPos.offset(offset);
    }

    /**
     * Effective material demand for the current filters. Cached: the schematic never changes for a job, so the demand
     * only shifts when a filter does, and {@link #setFilters} clears this cache.
     */
    public Map<Item, Integer> required() {
        if (requiredCache == null) {
            requiredCache = schematic.materialCost(filters);
        }
        return requiredCache;
    }

    /**
     * Replaces the filters and derived demand. Never touches the placement progress, which is keyed to grid cells.
     */
    public void setFilters(SchematicFilters next) {
        this.filters = next;
        this.requiredCache = null;
        recomputeComplete();
    }

    public int remaining(Item item) {
        // Clamped at zero because a filter change can shrink demand below what was already paid:
        // required 10 and placed 12 gives 0, not -2.
        return Math.max(0, required().getOrDefault(item, 0) - placed.getOrDefault(item, 0));
    }

    /**
     * The requirement (if any) that the {@code offered} item can satisfy, or {@code null}.
     *
     * <p>An item that is itself still demanded is paid directly. Otherwise it may only be spent against a loose
     * requirement that {@link LooseMatch} accepts for it.</p>
     */
    public Item requirementPaidBy(Item offered) {
        // A demanded item is paid directly first, even if it could also satisfy a loose
        // requirement.
        if (remaining(offered) > 0) {
            // Paid directly unless this slot is already locked to a different substitute.
            Item chosen = substitutions.get(offered);
            if (chosen == null || chosen == offered) {
                return offered;
            }
        }
        // The first matching loose requirement in the demand map's iteration order wins.
        for (Item required : required().keySet()) {
            if (remaining(required) < 1) continue;
            if (!filters.isLoose(SchematicData.keyOf(required))) continue;
            // Once a slot is paid with a substitute it only accepts that exact variant.
            Item chosen = substitutions.get(required);
            if (chosen != null && chosen != offered) continue;
            if (LooseMatch.matches(required, offered)) {
                return required;
            }
        }
        return null;
    }

    /**
     * Records payment {@code qty} of {@code offered} against {@code requirement}, locks the job and records the
     * substitution if the item differs from the required one.
     *
     * @return amount actually consumed (capped at what remains)
     */
    public int pay(Item requirement, Item offered, int qty) {
        // Capped by what remains: offering 64 against 10 remaining consumes 10.
        int used = Math.min(qty, remaining(requirement));
        // A zero or negative quantity, or a fully paid slot, neither records anything nor locks
        // the job.
        if (used < 1) return 0;
        placed.merge(requirement, used, Integer::sum);
        if (offered != requirement) {
            // Only the first substitute locks this slot; later ones must not overwrite it.
            substitutions.putIfAbsent(requirement, offered);
        }
        this.locked = true;
        recomputeComplete();
        return used;
    }

    /** The cells not yet shown and not removed by the filters, bottom layer up, then by x and z. */
    public List<IndexedEntry> pendingEntries() {
        return entriesOutside(shown);
    }

    /** The cells not yet built and not removed by the filters, in the same order. */
    public List<IndexedEntry> unbuiltEntries() {
        return entriesOutside(built);
    }

    /** The cells whose ghost was shown but which are not yet built. */
    public List<IndexedEntry> ghostEntries() {
        List<IndexedEntry> out = new ArrayList<>();
        for (IndexedEntry entry : entriesOutside(built)) {
            if (shown.get(entry.index())) out.add(entry);
        }
        return out;
    }

    /** A schematic grid entry paired with its index (pairs with the built/shown cell bitsets). */
    public record IndexedEntry(int index, SchematicBlockEntry entry) {
    }

    private List<IndexedEntry> entriesOutside(BitSet done) {
        List<IndexedEntry> out = new ArrayList<>();
        List<SchematicBlockEntry> grid = schematic.blocks();
        // The index is the position in schematic.blocks() and the bit index in shown and built, so
        // it is captured before sorting.
        for (int i = 0; i < grid.size(); i++) {
            if (done.get(i)) continue;
            SchematicBlockEntry entry = grid.get(i);
            if (BlockGroups.isRemoved(entry.state(), filters)) continue;
            out.add(new IndexedEntry(i, entry));
        }
        // List.sort is stable, so entries at the same position keep grid order.
        out.sort(Comparator.comparingInt((IndexedEntry e) -> e.entry().relativePos().getY())
                .thenComparingInt(e -> e.entry().relativePos().getX())
                .thenComparingInt(e -> e.entry().relativePos().getZ()));
        return out;
    }

    /**
     * Credit each material can still cover: the material already paid minus the shown cells that consume it.
     */
    public Map<Item, Integer> credits() {
        return creditsAgainst(shown);
    }

    /**
     * What a full refund hands back: the positive credit left after subtracting built cells, keyed by the item actually
     * paid for each requirement (its substitute, if any).
     */
    public Map<Item, Integer> refundable() {
        Map<Item, Integer> refundable = new LinkedHashMap<>();
        // Only positive leftovers are refunded. Requirements sharing a substitute are summed under
        // that one item.
        creditsAgainst(built).forEach((req, qty) -> {
            if (qty > 0) refundable.merge(substitutions.getOrDefault(req, req), qty, Integer::sum);
        });
        return refundable;
    }

    /** {@code placed} minus one charge item for every cell whose bit is set; entries may go negative. */
    private Map<Item, Integer> creditsAgainst(BitSet consumed) {
        // Copied, so subtracting consumption never alters the recorded payment.
        Map<Item, Integer> credit = new LinkedHashMap<>(placed);
        List<SchematicBlockEntry> grid = schematic.blocks();
        for (int i = consumed.nextSetBit(0); i >= 0; i = consumed.nextSetBit(i + 1)) {
            // Set bits past the grid end, for example from saved data, are skipped rather than
            // indexed.
            if (i >= grid.size()) continue;
            // Cells with no charge item consume no credit.
            Optional<Item> owner = SchematicData.chargeItem(grid.get(i).state());
            if (owner.isPresent()) credit.merge(owner.get(), -1, Integer::sum);
        }
        return credit;
    }

    /** Total positive credit still claimable. */
    public int claimableTotal() {
        // Negative entries are dropped rather than netted: {a: 3, b: -2} gives 3, not 1.
        return credits().values().stream().filter(q -> q > 0).mapToInt(Integer::intValue).sum();
    }

    /**
     * Records a block the player placed by hand into grid cell {@code idx}: logs it against {@code item}, marks the
     * cell shown and built, and locks the job.
     */
    public void creditManualPlacement(int idx, Item item) {
        // Bypasses remaining(), so hand placement can push placed above required.
        placed.merge(item, 1, Integer::sum);
        markBuilt(idx);
        this.locked = true;
        recomputeComplete();
    }

    /**
     * Reverses a grid cell's laid state: clears its shown/built bits and takes one {@code item} off the recorded
     * payment, dropping the entry when nothing remains.
     */
    public void revokeCell(int idx, Item item) {
        built.clear(idx);
        shown.clear(idx);
        Integer current = placed.get(item);
        // An absent entry is left absent, and a count of 1 or less removes the key, so no zero or
        // negative entry is stored.
        if (current != null) {
            if (current <= 1) placed.remove(item); else placed.put(item, current - 1);
        }
        recomputeComplete();
    }

    /**
     * Clears a cell so it reads as unbuilt again, without touching any recorded payment.
     */
    public void revokeFreeCell(int idx) {
        built.clear(idx);
        shown.clear(idx);
        recomputeComplete();
    }

    /** Whether a block was placed into this cell. */
    public boolean isBuiltCell(int idx) {
        return built.get(idx);
    }

    /** Marks a cell's ghost as shown to the player. */
    public void markShown(int idx) {
        shown.set(idx);
    }

    /** Marks one cell built and shown. */
    public void markBuilt(int idx) {
        built.set(idx);
        shown.set(idx);
    }

    public int totalRequired() {
        return required().values().stream().mapToInt(Integer::intValue).sum();
    }

    public int totalPaid() {
        int done = 0;
        for (Map.Entry<Item, Integer> entry : required().entrySet()) {
            // Overpayment is capped per item, so totalPaid never exceeds totalRequired.
            done += Math.min(entry.getValue(), placed.getOrDefault(entry.getKey(), 0));
        }
        return done;
    }

    /** Re-checks completion against the current demand. */
    public void refreshComplete() {
        recomputeComplete();
    }

    private void recomputeComplete() {
        // An empty demand map leaves the job complete.
        for (Map.Entry<Item, Integer> entry : required().entrySet()) {
            if (placed.getOrDefault(entry.getKey(), 0) < entry.getValue()) {
                this.complete = false;
                return;
            }
        }
        this.complete = true;
    }

    // -- NBT ------------------------------------------------------------------------------------------------------

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("jobId", jobId);
        tag.putUUID("ownerId", ownerId);
        tag.putString("dimension", dimension.location().toString());
        tag.putLong("boxPos", boxPos.asLong());
        tag.putString("source", source.name());
        tag.putLong("offset", offset.asLong());
        tag.putString("rotation", rotation.name());
        tag.putBoolean("locked", locked);
        tag.putBoolean("complete", complete);
        // BitSet.toLongArray drops trailing zero words. BitSet.valueOf in load reverses it.
        tag.putLongArray("built", built.toLongArray());
        tag.putLongArray("shown", shown.toLongArray());
        tag.put("placed", writeItemMap(placed));
        tag.put("substitutions", writeSubstitutions(substitutions));
        // If encoding fails, the schematic key is omitted and load() will return null for this
        // job.
        SchematicData.CODEC.encodeStart(NbtOps.INSTANCE, schematic)
                .result().ifPresent(encoded -> tag.put("schematic", encoded));
        SchematicFilters.CODEC.encodeStart(NbtOps.INSTANCE, filters)
                .result().ifPresent(encoded -> tag.put("filters", encoded));
        return tag;
    }

    public static SchematicJobState load(CompoundTag tag) {
        Tag schematicTag = tag.get("schematic");
        // A job without a readable schematic cannot be rebuilt, so null tells the caller to skip
        // it.
        if (schematicTag == null) return null;
        SchematicData schematic = SchematicData.CODEC.parse(NbtOps.INSTANCE, schematicTag)
                .result().orElse(null);
        if (schematic == null) return null;

        // Missing or unparsable filters fall back to SchematicFilters.NONE instead of discarding
        // the job.
        SchematicFilters filters = tag.contains("filters")
                ? SchematicFilters.CODEC.parse(NbtOps.INSTANCE, tag.get("filters")).result().orElse(SchematicFilters.NONE)
                : SchematicFilters.NONE;

        SchematicJobState job = new SchematicJobState(
                tag.getUUID("jobId"),
                tag.getUUID("ownerId"),
                ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("dimension"))),
                BlockPos.of(tag.getLong("boxPos")),
                SchematicSource.valueOf(tag.getString("source")),
                schematic,
                filters);
        job.offset = BlockPos.of(tag.getLong("offset"));
        job.rotation = Rotation.valueOf(tag.getString("rotation"));
        job.locked = tag.getBoolean("locked");
        // Restored as saved, not recomputed. refreshComplete() re-derives it.
        job.complete = tag.getBoolean("complete");
        job.built.or(BitSet.valueOf(tag.getLongArray("built")));
        job.shown.or(BitSet.valueOf(tag.getLongArray("shown")));
        // Enforces that every built cell also reads as shown, matching markBuilt.
        job.shown.or(job.built);
        job.placed.putAll(readItemMap(tag.getList("placed", Tag.TAG_COMPOUND)));
        job.substitutions.putAll(readSubstitutions(tag.getList("substitutions", Tag.TAG_COMPOUND)));
        return job;
    }

    private static ListTag writeItemMap(Map<Item, Integer> map) {
        ListTag list = new ListTag();
        for (Map.Entry<Item, Integer> entry : map.entrySet()) {
            CompoundTag tag = new CompoundTag();
            tag.putString("item", SchematicData.keyOf(entry.getKey()));
            tag.putInt("count", entry.getValue());
            list.add(tag);
        }
        return list;
    }

    private static Map<Item, Integer> readItemMap(ListTag list) {
        Map<Item, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            map.put(BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("item"))), tag.getInt("count"));
        }
        return map;
    }

    private static ListTag writeSubstitutions(Map<Item, Item> map) {
        ListTag list = new ListTag();
        for (Map.Entry<Item, Item> entry : map.entrySet()) {
            CompoundTag tag = new CompoundTag();
            tag.putString("required", SchematicData.keyOf(entry.getKey()));
            tag.putString("paid", SchematicData.keyOf(entry.getValue()));
            list.add(tag);
        }
        return list;
    }

    private static Map<Item, Item> readSubstitutions(ListTag list) {
        // A HashMap, so the restored substitution order follows hash iteration, not save order.
        // Lookups do not depend on order.
        Map<Item, Item> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            map.put(BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("required"))),
                    BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("paid"))));
        }
        return map;
    }
}
