// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.BlockBehaviour: block settings, hooks and state access.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
	protected final Properties properties;

	protected BlockBehaviour(Properties properties) {
		this.properties = properties;
	}

	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		return InteractionResult.PASS;
	}

	/** Called after the block at pos was replaced by another block; drops the block entity. */
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		if (state.hasBlockEntity() && !state.is(newState.getBlock()))
			level.removeBlockEntity(pos);
	}

	/**
	 * Unlike the game, whose base rotate returns the state unchanged and leaves turning to blocks
	 * that face horizontally, this default turns any HORIZONTAL_FACING value.
	 */
	protected BlockState rotate(BlockState state, Rotation rotation) {
		return state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)
				? state.setValue(BlockStateProperties.HORIZONTAL_FACING, rotation.rotate(state.getValue(BlockStateProperties.HORIZONTAL_FACING)))
				: state;
	}

	public static class Properties {
		ToIntFunction<BlockState> lightEmission = s -> 0;
		boolean replaceable, air;

		public static Properties of() { return new Properties(); }

		/**
		 * The map colour, the strengths and the sound are ignored here, while the game's
		 * Properties keeps them for the block's states.
		 */
		public Properties mapColor(MapColor color) { return this; }

		public Properties strength(float destroy, float resistance) { return this; }

		public Properties strength(float strength) { return strength(strength, strength); }

		public Properties sound(SoundType sound) { return this; }

		public Properties lightLevel(ToIntFunction<BlockState> light) { lightEmission = light; return this; }

		public Properties replaceable() { replaceable = true; return this; }

		/**
		 * Here air also makes the block replaceable; in the game air only sets the air flag, and
		 * replaceable is asked for on its own.
		 */
		public Properties air() { air = true; return replaceable(); }
	}

	public abstract static class BlockStateBase {
		private final Block owner;
		private final Map<Property<?>, Comparable<?>> values;

		protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
			this.owner = owner;
			this.values = values;
		}

		protected abstract BlockState asState();

		public Block getBlock() { return owner; }

		public boolean is(Block block) { return owner == block; }

		public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.isInTag(tag, owner); }

		public boolean isAir() { return ((BlockBehaviour) owner).properties.air; }

		/** Whether placing a block here may overwrite this one (air, grass, fire). */
		public boolean canBeReplaced() { return ((BlockBehaviour) owner).properties.replaceable; }

		public int getLightEmission() { return ((BlockBehaviour) owner).properties.lightEmission.applyAsInt(asState()); }

		public boolean hasBlockEntity() { return owner instanceof EntityBlock; }

		public Map<Property<?>, Comparable<?>> getValues() { return values; }

		public Collection<Property<?>> getProperties() { return values.keySet(); }

		public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

		public <T extends Comparable<T>> T getValue(Property<T> property) {
			Comparable<?> v = values.get(property);
			if (v == null)
				throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
			return property.getValueClass().cast(v);
		}

		public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
			if (!values.containsKey(property))
				throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
			if (!property.getPossibleValues().contains(value))
				throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
			Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
			next.put(property, value);
			return owner.getStateDefinition().state(next);
		}

		public BlockState rotate(Rotation rotation) { return owner.rotate(asState(), rotation); }

		public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
			return owner.useWithoutItem(asState(), level, hit.getBlockPos(), player, hit);
		}

		public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
			owner.onRemove(asState(), level, pos, newState, movedByPiston);
		}

		@SuppressWarnings("unchecked")
		static <T extends Comparable<T>> String name(Property<T> p, Comparable<?> v) {
			return p.getName((T) v);
		}
	}
}
