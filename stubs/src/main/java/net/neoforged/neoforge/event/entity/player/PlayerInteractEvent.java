// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.player.PlayerInteractEvent: a player clicking a block.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent {
	private final BlockPos pos;

	protected PlayerInteractEvent(Player player, BlockPos pos) {
		super(player);
		this.pos = pos;
	}

	public BlockPos getPos() {
		return pos;
	}

	/** Left click on a block; cancelling keeps the block from being broken. */
	public static class LeftClickBlock extends PlayerInteractEvent implements ICancellableEvent {
		private final Action action;

		/**
		 * The face is dropped; NeoForge's event exposes it.
		 */
		public LeftClickBlock(Player player, BlockPos pos, Direction face, Action action) {
			super(player, pos);
			this.action = action;
		}

		public Action getAction() {
			return action;
		}

		public enum Action { START }
	}
}
