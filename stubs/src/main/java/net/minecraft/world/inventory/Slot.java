// Stand-in for Minecraft 1.21.1's net.minecraft.world.inventory.Slot: one container slot shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
	public final Container container;
	/** The slot's index in its container. */
	public final int index;
	public final int x;
	public final int y;

	/**
	 * In Minecraft, the public index is the slot's place in the menu, set by addSlot, and
	 * getContainerSlot gives the container index.
	 */
	public Slot(Container container, int index, int x, int y) {
		this.container = container;
		this.index = index;
		this.x = x;
		this.y = y;
	}

	public ItemStack getItem() { return container.getItem(index); }

	public boolean hasItem() { return !getItem().isEmpty(); }

	public void set(ItemStack stack) {
		container.setItem(index, stack);
		setChanged();
	}

	public void setByPlayer(ItemStack stack) { set(stack); }

	public void setChanged() { container.setChanged(); }

	public boolean mayPlace(ItemStack stack) { return true; }

	public int getMaxStackSize() { return container.getMaxStackSize(); }

	public int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }
}
