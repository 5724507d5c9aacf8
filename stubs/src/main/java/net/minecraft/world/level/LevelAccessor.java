// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.LevelAccessor: read/write access to a world.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader {
	boolean isClientSide();

	boolean setBlock(BlockPos pos, BlockState state, int flags);
}
