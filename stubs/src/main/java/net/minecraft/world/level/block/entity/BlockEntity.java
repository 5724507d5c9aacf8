// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.entity.BlockEntity: extra data stored at a block position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
	private final BlockEntityType<?> type;
	protected Level level;
	protected final BlockPos worldPosition;
	private BlockState blockState;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		this.type = type;
		this.worldPosition = pos.immutable();
		this.blockState = state;
	}

	public BlockEntityType<?> getType() { return type; }

	public BlockPos getBlockPos() { return worldPosition; }

	public Level getLevel() { return level; }

	public void setLevel(Level level) { this.level = level; }

	public BlockState getBlockState() { return blockState; }

	public void setBlockState(BlockState state) { blockState = state; }

	/** The level is written whole when the server stops, so there is no per-chunk dirty flag to raise. */
	public void setChanged() {
	}

	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
	}

	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
	}

	public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		saveAdditional(tag, registries);
		return tag;
	}

	/** With "id" (the type's registry id) and "x", "y", "z". */
	public final CompoundTag saveWithFullMetadata(HolderLookup.Provider registries) {
		CompoundTag tag = saveWithoutMetadata(registries);
		tag.putString("id", String.valueOf(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type)));
		tag.putInt("x", worldPosition.getX());
		tag.putInt("y", worldPosition.getY());
		tag.putInt("z", worldPosition.getZ());
		return tag;
	}

	public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
		loadAdditional(tag, registries);
	}

	/** A block entity of the type named by tag's "id", loaded from tag; null when the type is unknown. */
	public static BlockEntity loadStatic(BlockPos pos, BlockState state, CompoundTag tag, HolderLookup.Provider registries) {
		ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
		BlockEntityType<?> type = id == null ? null : BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id);
		if (type == null)
			return null;
		// Unlike the game, which logs and returns null when creating or loading the block entity
		// throws, an exception here reaches the caller.
		BlockEntity be = type.create(pos, state);
		be.loadWithComponents(tag, registries);
		return be;
	}

	public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }

	public Packet<ClientGamePacketListener> getUpdatePacket() { return null; }
}
