// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.player.Inventory: a player's 36 slots (0-8 hotbar) and off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	public final Player player;
	public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
	public final List<ItemStack> offhand = new ArrayList<>(List.of(ItemStack.EMPTY));
	public int selected;

	public Inventory(Player player) {
		this.player = player;
	}

	public ItemStack getSelected() { return items.get(selected); }

	/**
	 * Counts only the 36 main slots, where vanilla also counts four armor slots and the off hand,
	 * 41 in all.
	 */
	public int getContainerSize() { return items.size(); }

	@Override
	public ItemStack getItem(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY; }

	@Override
	public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

	/**
	 * Empty here; vanilla counts each change.
	 */
	@Override
	public void setChanged() {
	}

	/** Merges into matching stacks (selected slot first), then fills empty slots; true if anything was taken. */
	public boolean add(ItemStack stack) {
		if (stack.isEmpty())
			return false;
		int before = stack.getCount();
		for (int i = -1; i < items.size() && !stack.isEmpty(); i++) {
			ItemStack there = items.get(i < 0 ? selected : i);
			if (!there.isEmpty() && ItemStack.isSameItemSameComponents(there, stack)) {
				int n = Math.min(stack.getCount(), getMaxStackSize(there) - there.getCount());
				if (n > 0) {
					there.grow(n);
					stack.shrink(n);
				}
			}
		}
		for (int i = 0; i < items.size() && !stack.isEmpty(); i++)
			if (items.get(i).isEmpty())
				items.set(i, stack.split(getMaxStackSize(stack)));
		return stack.getCount() < before;
	}

	/** Each non-empty slot as its saved stack plus "Slot". */
	public ListTag save(ListTag list) {
		// Saves main slots only, unlike vanilla, which adds armor and off hand.
		for (int i = 0; i < items.size(); i++) {
			if (!items.get(i).isEmpty()) {
				CompoundTag tag = (CompoundTag) items.get(i).save(RegistryAccess.EMPTY);
				tag.putByte("Slot", (byte) i);
				list.add(tag);
			}
		}
		return list;
	}

	public void load(ListTag list) {
		Collections.fill(items, ItemStack.EMPTY);
		for (int i = 0; i < list.size(); i++) {
			CompoundTag tag = list.getCompound(i);
			int slot = tag.getByte("Slot") & 255;
			if (slot < items.size())
				items.set(slot, ItemStack.parseOptional(RegistryAccess.EMPTY, tag));
		}
	}
}
