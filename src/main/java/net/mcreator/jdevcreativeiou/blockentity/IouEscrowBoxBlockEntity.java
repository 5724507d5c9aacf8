package net.mcreator.jdevcreativeiou.blockentity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.mcreator.jdevcreativeiou.job.JobService;
import net.mcreator.jdevcreativeiou.job.SchematicJobState;
import net.mcreator.jdevcreativeiou.job.SchematicJobsData;
import net.mcreator.jdevcreativeiou.menu.IouEscrowBoxMenu;
import net.mcreator.jdevcreativeiou.registry.JDevCreativeIOUBlockEntities;
import net.mcreator.jdevcreativeiou.registry.JDevCreativeIOUBlocks;
import net.mcreator.jdevcreativeiou.registry.JDevCreativeIOUComponents;
import net.mcreator.jdevcreativeiou.schematic.BlockGroups;
import net.mcreator.jdevcreativeiou.schematic.LooseMatch;
import net.mcreator.jdevcreativeiou.schematic.SchematicData;
import net.mcreator.jdevcreativeiou.schematic.SchematicFilters;
import net.mcreator.jdevcreativeiou.schematic.SchematicSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the id of a schematic job and a synced copy of its state for the
 * screen and the client; the job itself lives in the job registry.
 */
public class IouEscrowBoxBlockEntity extends BlockEntity implements MenuProvider {

	// mask for one byte of a packed entry
	private static final int BYTE_MASK = 0xFF;

	/**
	 * Null means the box has no build; refresh also clears it when the registry no longer holds
	 * the job.
	 */
	@Nullable
	private UUID jobId;

	// derived caches the screen reads; never trusted, always refreshed
	private String schematicName = "";
	/**
	 * These defaults match the ones refresh writes when there is no job and the ones
	 * loadAdditional falls back to.
	 */
	private SchematicSource source = SchematicSource.YOURS;
	private SchematicFilters filters = SchematicFilters.NONE;
	private final Map<String, Integer> required = new LinkedHashMap<>();
	private final Map<String, Integer> placed = new LinkedHashMap<>();
	// block groups the schematic actually uses, for the screen's badges
	private final List<String> groupsPresent = new ArrayList<>();
	// item types with a value-matched fallback, for the hover guidance
	private final List<String> loosenable = new ArrayList<>();
	private BlockPos offset = BlockPos.ZERO;
	private BlockPos schematicSize = BlockPos.ZERO;
	private Rotation rotation = Rotation.NONE;
	private boolean locked;
	private boolean complete;
	// what a player has paid for but not yet had placed
	private int unbuiltCredit;
	private int unobtainable;
	// positions plus one index into statePalette, packed one int each
	private int[] ghostPositions = new int[0];
	private int[] paidPositions = new int[0];
	private int[] statePalette = new int[0];

	// set while a deposit updates the slot, so the slot change does not re-enter tryDeposit
	private boolean depositing;

	// items placed here are fed to the job instead of kept
	private final ItemStackHandler depositSlot = new ItemStackHandler(1) {
		// Only the server feeds the job, so slot changes on the client change nothing else.
		@Override
		protected void onContentsChanged(int slot) {
			super.onContentsChanged(slot);
			if (level instanceof ServerLevel serverLevel && !depositing)
				tryDeposit(serverLevel);
		}
	};

	public IouEscrowBoxBlockEntity(BlockPos pos, BlockState state) {
		super(JDevCreativeIOUBlockEntities.IOU_ESCROW_BOX.get(), pos, state);
	}

	public ItemStackHandler getDepositSlot() {
		return depositSlot;
	}

	// --- queries -------------------------------------------------------------

	@Nullable
	public UUID getJobId() {
		return jobId;
	}

	public boolean hasJob() {
		return jobId != null;
	}

	/** The live job state, or null when the box has no job or it is not found. */
	@Nullable
	public SchematicJobState getJob(ServerLevel level) {
		return jobId == null ? null : SchematicJobsData.get(level).getJob(jobId);
	}

	public String getSchematicName() {
		return schematicName;
	}

	public SchematicSource getSource() {
		return source;
	}

	public SchematicFilters getFilters() {
		return filters;
	}

	public Map<String, Integer> getRequired() {
		return required;
	}

	public Map<String, Integer> getPlaced() {
		return placed;
	}

	public List<String> getGroupsPresent() {
		return groupsPresent;
	}

	public List<String> getLoosenable() {
		return loosenable;
	}

	public BlockPos getOffset() {
		return offset;
	}

	public BlockPos getSchematicSize() {
		return schematicSize;
	}

	public Rotation getRotation() {
		return rotation;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isComplete() {
		return complete;
	}

	public int getUnbuiltCredit() {
		return unbuiltCredit;
	}

	public int getUnobtainable() {
		return unobtainable;
	}

	public int[] getGhostPositions() {
		return ghostPositions;
	}

	public int[] getPaidPositions() {
		return paidPositions;
	}

	public int[] getStatePalette() {
		return statePalette;
	}

	/** The x/y/z unpacked from one {@link #getGhostPositions()} entry. */
	public static BlockPos unpack(int packed) {
		// Each axis is read as 0..255, so a relative position outside that range comes back
		// wrapped; for example, 0x030A05FF gives palette index 3 at (10, 5, 255).
		return new BlockPos((packed >> 16) & BYTE_MASK, (packed >> 8) & BYTE_MASK, packed & BYTE_MASK);
	}

	/** The palette index of a packed entry, indexing {@link #getStatePalette()}. */
	public static int paletteIndex(int packed) {
		// The unsigned shift keeps index 255 from coming back negative, even though it sets the
		// sign bit of the packed int.
		return (packed >>> 24) & BYTE_MASK;
	}

	// --- flow ----------------------------------------------------------------

	/** Returns an error message, or empty on success; the caller fetched the schematic. */
	public Optional<String> choose(ServerLevel level, Player player, SchematicSource chosenSource,
			SchematicData schematic, SchematicFilters chosenFilters) {
		// A box holds at most one build at a time.
		if (jobId != null)
			return Optional.of("Box already has a build.");
		JobService.Result result = JobService.create(level, player.getUUID(), worldPosition, chosenSource,
				schematic, chosenFilters);
		if (result instanceof JobService.Result.Error error)
			return Optional.of(error.message());
		// Any result that is not an Error is treated as Ok.
		SchematicJobState job = ((JobService.Result.Ok) result).job();
		jobId = job.jobId;
		if (job.complete) {
			// nothing left that needs materials, so build it on the spot;
			// a fully-free build therefore finishes in the same tick
			JobService.placeAll(level, job);
			// If some of the build is still unplaced, the box keeps the job and shows it like any
			// other.
			if (JobService.isBuilt(job)) {
				finish(level, job);
				return Optional.empty();
			}
		}
		refresh(level);
		return Optional.empty();
	}

	/** Refunds everything paid, clears the build, and resets the box. */
	public void dropJob(ServerLevel level) {
		dropJob(level, true);
	}

	/** Same as {@link #dropJob(ServerLevel)}, but without syncing, for when the block is being removed. */
	public void dropJobOnRemoval(ServerLevel level) {
		dropJob(level, false);
	}

	private void dropJob(ServerLevel level, boolean sync) {
		if (jobId == null)
			return;
		// If the job is already gone from the registry, nothing is refunded, but the id is still
		// removed and cleared.
		SchematicJobState job = getJob(level);
		if (job != null) {
			// refund as dropped item entities
			refund(level, job.refundable());
			JobService.cleanupOrphanHalves(level, job);
		}
		JobService.remove(level, jobId);
		jobId = null;
		// Without the sync, the cached fields keep their old values, which only matters while the
		// block still exists.
		if (sync)
			refresh(level);
	}

	private void refund(ServerLevel level, Map<Item, Integer> owed) {
		double x = worldPosition.getX() + 0.5, y = worldPosition.getY() + 0.5, z = worldPosition.getZ() + 0.5;
		owed.forEach((item, count) -> {
			int left = count;
			while (left > 0) {
				// Split into stacks of the item's default max; for example, 150 of a 64-stack item
				// drops 64, 64 and 22. A count of zero or less drops nothing.
				int stackSize = Math.min(left, item.getDefaultMaxStackSize());
				level.addFreshEntity(new ItemEntity(level, x, y, z, new ItemStack(item, stackSize)));
				left -= stackSize;
			}
		});
	}

	/** Feeds a stack to the job; returns how many items were used. */
	public int submit(ServerLevel level, ItemStack stack) {
		SchematicJobState job = getJob(level);
		if (job == null || stack.isEmpty())
			return 0;
		int applied = JobService.deposit(level, job, stack.getItem(), stack.getCount());
		// When nothing is taken, the box is not refreshed.
		if (applied < 1)
			return 0;
		stack.shrink(applied);
		// Both checks must hold: the job reports complete, and every block is actually in the
		// world.
		if (job.complete && JobService.isBuilt(job))
			finish(level, job);
		else
			refresh(level);
		return applied;
	}

	/** Places the rest of the build and finishes the job once it is built. */
	public void completeFromManualBuild(ServerLevel level, SchematicJobState job) {
		JobService.placeAll(level, job);
		if (JobService.isBuilt(job))
			finish(level, job);
		else
			refresh(level);
	}

	/** Places what has been paid for, finishing the job if it is then built. */
	public void buildPaidFor(ServerLevel level) {
		SchematicJobState job = getJob(level);
		if (job == null)
			return;
		JobService.materialise(level, job, false);
		if (job.complete)
			JobService.placeAll(level, job);
		if (job.complete && JobService.isBuilt(job))
			finish(level, job);
		else
			refresh(level);
	}

	/** Recomputes the synced fields from the job. */
	public void refresh() {
		if (level instanceof ServerLevel serverLevel)
			refresh(serverLevel);
	}

	private void tryDeposit(ServerLevel level) {
		SchematicJobState job = getJob(level);
		if (job == null)
			return;
		ItemStack held = depositSlot.getStackInSlot(0);
		if (held.isEmpty())
			return;
		// updating the slot below must not re-enter this method
		depositing = true;
		try {
			int applied = JobService.deposit(level, job, held.getItem(), held.getCount());
			if (applied > 0) {
				// Writing the shrunk stack back fires onContentsChanged again; the depositing flag
				// makes that call return at once.
				held.shrink(applied);
				depositSlot.setStackInSlot(0, held);
			}
		} finally {
			// This is cleared even if the deposit throws, or the slot would stop feeding the job
			// for good.
			depositing = false;
		}
		if (job.complete && JobService.isBuilt(job))
			finish(level, job);
		else
			refresh(level);
	}

	/** The build is whole: remove the job and the box block, dropping a receipt and any leftover items. */
	private void finish(ServerLevel level, SchematicJobState job) {
		// The job is removed and the id cleared first, so a later dropJob on this box returns at
		// once instead of refunding a finished build.
		JobService.remove(level, job.jobId);
		jobId = null;
		// the box comes back as an item marked as a completed build
		ItemStack receipt = new ItemStack(JDevCreativeIOUBlocks.IOU_ESCROW_BOX_ITEM.get());
		receipt.set(JDevCreativeIOUComponents.COMPLETED_BUILD.get(), true);
		// never discard fed items
		ItemStack leftover = depositSlot.getStackInSlot(0).copy();
		// Emptying the slot re-enters tryDeposit, which stops at once because the id is already
		// null.
		depositSlot.setStackInSlot(0, ItemStack.EMPTY);
		level.removeBlock(worldPosition, false);
		double x = worldPosition.getX() + 0.5, y = worldPosition.getY() + 0.5, z = worldPosition.getZ() + 0.5;
		level.addFreshEntity(new ItemEntity(level, x, y, z, receipt));
		if (!leftover.isEmpty())
			level.addFreshEntity(new ItemEntity(level, x, y, z, leftover));
	}

	private void refresh(ServerLevel level) {
		// Every refresh rebuilds the lists from the job, so nothing stale survives.
		required.clear();
		placed.clear();
		groupsPresent.clear();
		loosenable.clear();
		SchematicJobState job = getJob(level);
		if (job == null) {
			// A job missing from the registry makes the box forget it.
			jobId = null;
			schematicName = "";
			source = SchematicSource.YOURS;
			filters = SchematicFilters.NONE;
			offset = BlockPos.ZERO;
			schematicSize = BlockPos.ZERO;
			rotation = Rotation.NONE;
			locked = false;
			complete = false;
			unbuiltCredit = 0;
			unobtainable = 0;
			ghostPositions = new int[0];
			paidPositions = new int[0];
			statePalette = new int[0];
			syncToClient();
			return;
		}
		schematicName = job.schematic.name();
		source = job.source;
		filters = job.filters;
		offset = job.offset;
		schematicSize = job.schematic.size();
		rotation = job.rotation;
		locked = job.locked;
		complete = job.complete;
		unbuiltCredit = job.claimableTotal();
		unobtainable = job.schematic.unobtainableCount(job.filters);
		for (Map.Entry<Item, Integer> entry : job.required().entrySet()) {
			String key = SchematicData.keyOf(entry.getKey());
			required.put(key, entry.getValue());
			placed.put(key, job.placed.getOrDefault(entry.getKey(), 0));
			if (LooseMatch.isLoosenable(entry.getKey()))
				loosenable.add(key);
		}
		for (BlockGroups.Group group : BlockGroups.presentIn(job.schematic))
			groupsPresent.add(group.id());
		// block states are sent as a shared palette of up to 256 entries,
		// each position carrying its index into it
		List<SchematicJobState.IndexedEntry> pending = job.pendingEntries();
		List<SchematicJobState.IndexedEntry> paid = job.ghostEntries();
		Map<Integer, Integer> paletteIndices = new LinkedHashMap<>();
		// Pending states are collected first, so they get the lowest indices. If either list
		// overflows, the palette is sent empty and every entry carries index 0.
		boolean paletteFits = collectPalette(pending, paletteIndices)
				&& collectPalette(paid, paletteIndices);
		// An empty palette with a non-empty position list means the indices carry no meaning.
		statePalette = new int[paletteFits ? paletteIndices.size() : 0];
		if (paletteFits)
			paletteIndices.forEach((stateId, index) -> statePalette[index] = stateId);
		ghostPositions = pack(pending, paletteIndices, paletteFits);
		paidPositions = pack(paid, paletteIndices, paletteFits);
		syncToClient();
	}

	private static boolean collectPalette(List<SchematicJobState.IndexedEntry> entries,
			Map<Integer, Integer> paletteIndices) {
		for (SchematicJobState.IndexedEntry entry : entries) {
			int stateId = Block.getId(entry.entry().state());
			if (paletteIndices.containsKey(stateId))
				continue;
			// more than 256 distinct states cannot be indexed in one byte
			if (paletteIndices.size() > BYTE_MASK)
				return false;
			paletteIndices.put(stateId, paletteIndices.size());
		}
		return true;
	}

	private static int[] pack(List<SchematicJobState.IndexedEntry> entries,
			Map<Integer, Integer> paletteIndices, boolean paletteFits) {
		// an entry's position rides as three bytes, and the palette index as a fourth
		int[] packed = new int[entries.size()];
		for (int i = 0; i < entries.size(); i++) {
			BlockPos relative = entries.get(i).entry().relativePos();
			int index = paletteFits
					? paletteIndices.getOrDefault(Block.getId(entries.get(i).entry().state()), 0)
					: 0;
			// Each axis keeps only its low byte, so an x of 300 travels as 44 and -1 as 255; index
			// 2 at (1, 4, 3) packs to 0x02010403.
			packed[i] = ((index & BYTE_MASK) << 24)
					| ((relative.getX() & BYTE_MASK) << 16)
					| ((relative.getY() & BYTE_MASK) << 8)
					| (relative.getZ() & BYTE_MASK);
		}
		return packed;
	}

	private void syncToClient() {
		// setChanged marks the box for saving. The block update sends getUpdatePacket, whose tag
		// is the full save.
		setChanged();
		if (level instanceof ServerLevel) {
			// the update tag carries all of it, so this resends the whole cache
			BlockState state = getBlockState();
			level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
		}
	}

	// --- persistence ---------------------------------------------------------

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		// No key is written when there is no job; load tells the two cases apart with hasUUID.
		if (jobId != null)
			tag.putUUID("jobId", jobId);
		tag.putString("schematicName", schematicName);
		tag.putString("source", source.name());
		tag.putLong("offset", offset.asLong());
		tag.putLong("schematicSize", schematicSize.asLong());
		tag.putString("rotation", rotation.name());
		tag.putBoolean("locked", locked);
		tag.putBoolean("complete", complete);
		tag.putInt("unbuiltCredit", unbuiltCredit);
		tag.putInt("unobtainable", unobtainable);
		tag.putIntArray("ghostPositions", ghostPositions);
		tag.putIntArray("paidPositions", paidPositions);
		tag.put("statePalette", writePalette(statePalette));
		tag.put("required", writeMap(required));
		tag.put("placed", writeMap(placed));
		tag.put("groupsPresent", writeStrings(groupsPresent));
		tag.put("loosenable", writeStrings(loosenable));
		// If the filters fail to encode, no key is written, and load then falls back to NONE.
		SchematicFilters.CODEC.encodeStart(NbtOps.INSTANCE, filters)
				.result().ifPresent(encoded -> tag.put("filters", encoded));
		tag.put("depositSlot", depositSlot.serializeNBT(registries));
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		jobId = tag.hasUUID("jobId") ? tag.getUUID("jobId") : null;
		schematicName = tag.getString("schematicName");
		// A missing key falls back to the same default refresh uses.
		source = tag.contains("source") ? SchematicSource.valueOf(tag.getString("source")) : SchematicSource.YOURS;
		offset = BlockPos.of(tag.getLong("offset"));
		schematicSize = BlockPos.of(tag.getLong("schematicSize"));
		rotation = tag.contains("rotation") ? Rotation.valueOf(tag.getString("rotation")) : Rotation.NONE;
		locked = tag.getBoolean("locked");
		complete = tag.getBoolean("complete");
		unbuiltCredit = tag.getInt("unbuiltCredit");
		unobtainable = tag.getInt("unobtainable");
		// A missing key reads as an empty array.
		ghostPositions = tag.getIntArray("ghostPositions");
		paidPositions = tag.getIntArray("paidPositions");
		statePalette = readPalette(tag);
		required.clear();
		required.putAll(readMap(tag.getList("required", Tag.TAG_COMPOUND)));
		placed.clear();
		placed.putAll(readMap(tag.getList("placed", Tag.TAG_COMPOUND)));
		groupsPresent.clear();
		groupsPresent.addAll(readStrings(tag.getList("groupsPresent", Tag.TAG_STRING)));
		loosenable.clear();
		loosenable.addAll(readStrings(tag.getList("loosenable", Tag.TAG_STRING)));
		filters = tag.contains("filters")
				? SchematicFilters.CODEC.parse(NbtOps.INSTANCE, tag.get("filters"))
						.result().orElse(SchematicFilters.NONE)
				: SchematicFilters.NONE;
		// Without a saved slot, the current slot contents are kept.
		if (tag.contains("depositSlot"))
			depositSlot.deserializeNBT(registries, tag.getCompound("depositSlot"));
	}

	// palette states are written through the block state codec rather than as raw state ids
	private static ListTag writePalette(int[] palette) {
		ListTag list = new ListTag();
		for (int id : palette) {
			CompoundTag entry = new CompoundTag();
			// An entry is added even when encoding fails, so the list indices stay aligned with
			// the packed palette indices.
			BlockState.CODEC.encodeStart(NbtOps.INSTANCE, Block.stateById(id))
					.result().ifPresent(encoded -> entry.merge((CompoundTag) encoded));
			list.add(entry);
		}
		return list;
	}

	private static int[] readPalette(CompoundTag tag) {
		// a palette stored as a raw int array is ignored until the next refresh rebuilds it
		if (tag.contains("statePalette", Tag.TAG_INT_ARRAY))
			return new int[0];
		ListTag list = tag.getList("statePalette", Tag.TAG_COMPOUND);
		int[] palette = new int[list.size()];
		for (int i = 0; i < list.size(); i++)
			palette[i] = BlockState.CODEC.parse(NbtOps.INSTANCE, list.getCompound(i))
					.result().map(Block::getId).orElse(0);
		return palette;
	}

	private static ListTag writeMap(Map<String, Integer> map) {
		ListTag list = new ListTag();
		for (Map.Entry<String, Integer> entry : map.entrySet()) {
			CompoundTag entryTag = new CompoundTag();
			entryTag.putString("block", entry.getKey());
			entryTag.putInt("count", entry.getValue());
			list.add(entryTag);
		}
		return list;
	}

	private static Map<String, Integer> readMap(ListTag list) {
		Map<String, Integer> map = new LinkedHashMap<>();
		for (int i = 0; i < list.size(); i++) {
			CompoundTag entryTag = list.getCompound(i);
			// If a key appears twice, the later count wins.
			map.put(entryTag.getString("block"), entryTag.getInt("count"));
		}
		return map;
	}

	private static ListTag writeStrings(List<String> values) {
		ListTag list = new ListTag();
		for (String value : values)
			list.add(StringTag.valueOf(value));
		return list;
	}

	private static List<String> readStrings(ListTag list) {
		List<String> values = new ArrayList<>();
		for (int i = 0; i < list.size(); i++)
			values.add(list.getString(i));
		return values;
	}

	/** The display name of the item with the given id, as used for the required map keys. */
	public static Component itemLabel(String key) {
		// The key must parse as a resource location; the required map keys come from
		// SchematicData.keyOf.
		return BuiltInRegistries.ITEM.get(ResourceLocation.parse(key)).getDescription();
	}

	// --- sync ----------------------------------------------------------------

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		// This is the full saved state, deposit slot and job id included, so clients get
		// everything the screen reads.
		return saveWithoutMetadata(registries);
	}

	@Override
	@Nullable
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

	// --- menu ----------------------------------------------------------------

	@Override
	public Component getDisplayName() {
		return Component.translatable("block.jdev_creative_iou.iou_escrow_box");
	}

	@Override
	@Nullable
	public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
		return new IouEscrowBoxMenu(containerId, playerInventory, this);
	}
}
