package net.mcreator.jdevcreativeiou.block;

import net.mcreator.jdevcreativeiou.blockentity.IouEscrowBoxBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The escrow box: right-clicking it opens the box's screen. Removing it refunds what its build was paid
 * and drops whatever sits in the deposit slot, since the box never discards fed items.
 */
public class IouEscrowBoxBlock extends Block implements EntityBlock {
	public IouEscrowBoxBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new IouEscrowBoxBlockEntity(pos, state);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		// The client side only reports success; the menu is opened on the server.
		if (level.isClientSide())
			return InteractionResult.SUCCESS;
		if (!(level.getBlockEntity(pos) instanceof IouEscrowBoxBlockEntity box))
			return InteractionResult.PASS;
		// the client menu reads the box position back from this buffer
		player.openMenu(box, buf -> buf.writeBlockPos(pos));
		// CONSUME keeps the held item from being used after the menu opens.
		return InteractionResult.CONSUME;
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		// Runs only on the server and only when the block becomes another block, so a change of
		// state alone keeps the job and the deposit.
		if (!state.is(newState.getBlock()) && level instanceof ServerLevel serverLevel
				&& level.getBlockEntity(pos) instanceof IouEscrowBoxBlockEntity box) {
			box.dropJobOnRemoval(serverLevel);
			ItemStack held = box.getDepositSlot().getStackInSlot(0);
			if (!held.isEmpty())
				level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, held.copy()));
		}
		super.onRemove(state, level, pos, newState, movedByPiston);
	}
}
