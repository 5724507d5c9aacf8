// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerLevel: the server's world, saved under world/.
package net.minecraft.server.level;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Host helpers: blockEntities(), load() and save(). The blocks, block entities
 * (saveWithFullMetadata / loadAdditional) and item entities live in worldDir/blocks.dat, saved data in worldDir/data/.
 */
public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final Path worldDir;
	private final DimensionDataStorage dataStorage;

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path worldDir) {
		super(dimension, false);
		this.server = server;
		this.worldDir = worldDir;
		this.dataStorage = new DimensionDataStorage(worldDir.resolve("data"));
	}

	public MinecraftServer getServer() { return server; }

	public DimensionDataStorage getDataStorage() { return dataStorage; }

	public Iterable<Entity> getAllEntities() {
		entities.removeIf(Entity::isRemoved);
		return List.copyOf(entities);
	}

	public Collection<BlockEntity> blockEntities() { return List.copyOf(blockEntities.values()); }

	/** Reads worldDir/blocks.dat if present (no events, no onRemove). */
	public void load() {
		// The whole world is one compressed NBT file listing blocks by packed position, block
		// entities and item entities, where vanilla stores chunks in region files and entities
		// under entities/.
		Path file = worldDir.resolve("blocks.dat");
		if (!Files.exists(file))
			return;
		CompoundTag root;
		try {
			root = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		blocks.clear();
		blockEntities.clear();
		entities.clear();
		ListTag list = root.getList("blocks", Tag.TAG_COMPOUND);
		for (int i = 0; i < list.size(); i++) {
			CompoundTag t = list.getCompound(i);
			BlockState.CODEC.parse(NbtOps.INSTANCE, t.get("state")).result()
					.ifPresent(s -> blocks.put(BlockPos.of(t.getLong("pos")), s));
		}
		list = root.getList("block_entities", Tag.TAG_COMPOUND);
		for (int i = 0; i < list.size(); i++) {
			CompoundTag t = list.getCompound(i);
			BlockPos pos = new BlockPos(t.getInt("x"), t.getInt("y"), t.getInt("z"));
			BlockEntity be = BlockEntity.loadStatic(pos, getBlockState(pos), t, registryAccess());
			if (be != null && getBlockState(pos).hasBlockEntity())
				setBlockEntity(be);
		}
		blocks.forEach((pos, state) -> {
			if (state.getBlock() instanceof EntityBlock eb && !blockEntities.containsKey(pos)) {
				BlockEntity be = eb.newBlockEntity(pos, state);
				if (be != null)
					setBlockEntity(be);
			}
		});
		list = root.getList("entities", Tag.TAG_COMPOUND);
		for (int i = 0; i < list.size(); i++) {
			CompoundTag t = list.getCompound(i);
			ItemStack stack = ItemStack.parseOptional(registryAccess(), t.getCompound("item"));
			if (!stack.isEmpty())
				addFreshEntity(new ItemEntity(this, t.getDouble("x"), t.getDouble("y"), t.getDouble("z"), stack));
		}
	}

	/** Writes blocks.dat and the dirty saved data. */
	public void save() {
		CompoundTag root = new CompoundTag();
		ListTag list = new ListTag();
		blocks.forEach((pos, state) -> BlockState.CODEC.encodeStart(NbtOps.INSTANCE, state).result().ifPresent(s -> {
			CompoundTag t = new CompoundTag();
			t.putLong("pos", pos.asLong());
			t.put("state", s);
			list.add(t);
		}));
		root.put("blocks", list);
		ListTag bes = new ListTag();
		blockEntities.values().forEach(be -> bes.add(be.saveWithFullMetadata(registryAccess())));
		root.put("block_entities", bes);
		ListTag items = new ListTag();
		// Only item entities with a non-empty stack are written, as position and stack alone,
		// where vanilla saves every kind of entity with its full data.
		for (Entity e : getAllEntities()) {
			if (e instanceof ItemEntity ie && !ie.getItem().isEmpty()) {
				CompoundTag t = new CompoundTag();
				t.putDouble("x", ie.getX());
				t.putDouble("y", ie.getY());
				t.putDouble("z", ie.getZ());
				t.put("item", ie.getItem().save(registryAccess()));
				items.add(t);
			}
		}
		root.put("entities", items);
		try {
			Files.createDirectories(worldDir);
			NbtIo.writeCompressed(root, worldDir.resolve("blocks.dat"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		dataStorage.save();
	}
}
