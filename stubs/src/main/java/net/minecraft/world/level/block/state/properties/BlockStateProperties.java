// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.properties.BlockStateProperties: shared properties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
	/**
	 * The game lists these as north, east, south, west.
	 */
	public static final DirectionProperty HORIZONTAL_FACING = DirectionProperty.create("facing",
			Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
	public static final EnumProperty<DoubleBlockHalf> DOUBLE_BLOCK_HALF = EnumProperty.create("half", DoubleBlockHalf.class);
	public static final EnumProperty<BedPart> BED_PART = EnumProperty.create("part", BedPart.class);
}
