// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.player.PlayerInteractEvent: a player clicking a block.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent {
	private final InteractionHand hand;
	private final BlockPos pos;
	private final Direction face;

	protected PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos, Direction face) {
		super(player);
		this.hand = hand;
		this.pos = pos;
		this.face = face;
	}

	public InteractionHand getHand() {
		return hand;
	}

	public BlockPos getPos() {
		return pos;
	}

	public Direction getFace() {
		return face;
	}

	/** Left click on a block; cancelling keeps the block from being broken. */
	public static class LeftClickBlock extends PlayerInteractEvent implements ICancellableEvent {
		private final Action action;

		public LeftClickBlock(Player player, BlockPos pos, Direction face, Action action) {
			super(player, InteractionHand.MAIN_HAND, pos, face);
			this.action = action;
		}

		public Action getAction() {
			return action;
		}

		public enum Action { START, STOP, ABORT }
	}

	/** Right click on a block; cancelling skips both the block's and the item's use. */
	public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
		private final BlockHitResult hit;

		public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hit) {
			super(player, hand, pos, hit.getDirection());
			this.hit = hit;
		}

		public BlockHitResult getHitVec() {
			return hit;
		}
	}
}
