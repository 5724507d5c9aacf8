// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.BlockItem: an item that places its block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Item.Properties properties) {
		super(properties);
		this.block = block;
	}

	public Block getBlock() { return block; }

	@Override
	public String getDescriptionId() { return block.getDescriptionId(); }

	/**
	 * Places the block in the clicked block (if replaceable) or next to it, facing away from the player; posts
	 * EntityPlaceEvent (cancelling restores the old state); the second half of a door or bed follows.
	 */
	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		if (!level.getBlockState(pos).canBeReplaced())
			pos = pos.relative(context.getClickedFace());
		if (!level.getBlockState(pos).canBeReplaced())
			return InteractionResult.FAIL;
		Player player = context.getPlayer();
		// The block's default state gets only its facing set here; in Minecraft the block itself
		// chooses its placement state.
		BlockState state = block.defaultBlockState();
		if (player != null && state.hasProperty(BlockStateProperties.HORIZONTAL_FACING))
			state = state.setValue(BlockStateProperties.HORIZONTAL_FACING, player.getDirection());
		BlockState old = level.getBlockState(pos);
		level.setBlock(pos, state, Block.UPDATE_ALL);
		if (NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, player)).isCanceled()) {
			level.setBlock(pos, old, Block.UPDATE_ALL);
			return InteractionResult.FAIL;
		}
		BlockPos other = Block.otherHalf(state, pos);
		if (other != null && level.getBlockState(other).canBeReplaced())
			level.setBlock(other, Block.otherHalfState(state), Block.UPDATE_ALL);
		if (player == null || !player.isCreative())
			context.getItemInHand().shrink(1);
		return InteractionResult.sidedSuccess(level.isClientSide());
	}
}
