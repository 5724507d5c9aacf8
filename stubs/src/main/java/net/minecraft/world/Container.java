// Stand-in for Minecraft 1.21.1's net.minecraft.world.Container: a fixed row of item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
	ItemStack getItem(int slot);

	void setItem(int slot, ItemStack stack);

	void setChanged();

	default int getMaxStackSize() { return 99; }

	default int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }
}
