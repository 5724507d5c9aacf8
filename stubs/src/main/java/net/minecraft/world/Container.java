// Stand-in for Minecraft 1.21.1's net.minecraft.world.Container: a fixed row of item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
	int getContainerSize();

	ItemStack getItem(int slot);

	void setItem(int slot, ItemStack stack);

	void setChanged();

	default int getMaxStackSize() { return 99; }

	default int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }

	default ItemStack removeItem(int slot, int amount) {
		ItemStack there = getItem(slot);
		ItemStack taken = there.split(amount);
		if (there.isEmpty())
			setItem(slot, ItemStack.EMPTY);
		setChanged();
		return taken;
	}
}
