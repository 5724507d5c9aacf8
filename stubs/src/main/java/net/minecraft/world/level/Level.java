// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.Level: a map of positions to block states and block entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements LevelReader {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

	/** Non-air states; everything else is air. */
	protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
	protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	protected final List<Entity> entities = new ArrayList<>();
	private final ResourceKey<Level> dimension;
	private final boolean clientSide;

	protected Level(ResourceKey<Level> dimension, boolean clientSide) {
		this.dimension = dimension;
		this.clientSide = clientSide;
	}

	public boolean isClientSide() { return clientSide; }

	public ResourceKey<Level> dimension() { return dimension; }

	/**
	 * Minecraft's level gives the game's registries here, not an empty access.
	 */
	public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }

	public BlockState getBlockState(BlockPos pos) {
		BlockState state = blocks.get(pos);
		return state != null ? state : Blocks.AIR.defaultBlockState();
	}

	/**
	 * Sets the state; when the block changes the old block's onRemove runs (by default dropping its block entity),
	 * then an EntityBlock gets a fresh block entity and any other block loses one.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		// Flags are ignored here; in Minecraft they decide neighbour updates and client sync.
		pos = pos.immutable();
		BlockState old = getBlockState(pos);
		if (old == state)
			return false;
		if (state.isAir())
			blocks.remove(pos);
		else
			blocks.put(pos, state);
		if (old.getBlock() != state.getBlock())
			old.onRemove(this, pos, state, false);
		BlockEntity be = blockEntities.get(pos);
		if (state.getBlock() instanceof EntityBlock entityBlock) {
			if (be == null || !be.getType().isValid(state)) {
				removeBlockEntity(pos);
				be = entityBlock.newBlockEntity(pos, state);
				if (be != null)
					setBlockEntity(be);
			} else {
				be.setBlockState(state);
			}
		} else if (be != null) {
			removeBlockEntity(pos);
		}
		return true;
	}

	public boolean removeBlock(BlockPos pos, boolean isMoving) {
		return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
	}

	public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

	public void setBlockEntity(BlockEntity be) {
		be.setLevel(this);
		blockEntities.put(be.getBlockPos(), be);
	}

	public void removeBlockEntity(BlockPos pos) {
		blockEntities.remove(pos);
	}

	public boolean addFreshEntity(Entity entity) {
		entities.add(entity);
		return true;
	}

	/** One shared world: clients read the same maps, so there is nothing to send. */
	public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
	}

	/** The stand-in blocks have no neighbour reactions. */
	public void blockUpdated(BlockPos pos, Block block) {
	}
}
