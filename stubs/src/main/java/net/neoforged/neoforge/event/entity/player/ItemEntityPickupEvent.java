// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent: a player picking up an item entity.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public abstract class ItemEntityPickupEvent extends Event {
	private final Player player;

	protected ItemEntityPickupEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	/** After the pickup; the original stack is a copy of the entity's stack before it was taken. */
	public static class Post extends ItemEntityPickupEvent {
		private final ItemStack original;

		/**
		 * Item entity dropped; NeoForge's event keeps it.
		 */
		public Post(Player player, ItemEntity item, ItemStack originalStack) {
			super(player);
			this.original = originalStack;
		}

		public ItemStack getOriginalStack() {
			return original;
		}
	}
}
