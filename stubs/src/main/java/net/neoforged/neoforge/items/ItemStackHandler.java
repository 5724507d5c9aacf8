// Stand-in for NeoForge's net.neoforged.neoforge.items.ItemStackHandler: an array of item stacks with NBT save/load.
package net.neoforged.neoforge.items;

import java.util.Arrays;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandlerModifiable {
	protected ItemStack[] stacks;

	public ItemStackHandler(int size) {
		stacks = new ItemStack[size];
		Arrays.fill(stacks, ItemStack.EMPTY);
	}

	private void check(int slot) {
		if (slot < 0 || slot >= stacks.length)
			throw new IndexOutOfBoundsException("Slot " + slot + " not in valid range - [0," + stacks.length + ")");
	}

	@Override
	public int getSlots() {
		return stacks.length;
	}

	@Override
	public ItemStack getStackInSlot(int slot) {
		check(slot);
		return stacks[slot];
	}

	@Override
	public void setStackInSlot(int slot, ItemStack stack) {
		check(slot);
		stacks[slot] = stack;
		onContentsChanged(slot);
	}

	@Override
	public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
		if (stack.isEmpty() || !isItemValid(slot, stack))
			return stack;
		check(slot);
		ItemStack cur = stacks[slot];
		int room = Math.min(getSlotLimit(slot), stack.getMaxStackSize());
		if (!cur.isEmpty()) {
			if (!ItemStack.isSameItemSameComponents(stack, cur))
				return stack;
			room -= cur.getCount();
		}
		if (room <= 0)
			return stack;
		int moved = Math.min(room, stack.getCount());
		if (!simulate) {
			stacks[slot] = stack.copyWithCount((cur.isEmpty() ? 0 : cur.getCount()) + moved);
			onContentsChanged(slot);
		}
		return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
	}

	@Override
	public ItemStack extractItem(int slot, int amount, boolean simulate) {
		if (amount <= 0)
			return ItemStack.EMPTY;
		check(slot);
		ItemStack cur = stacks[slot];
		if (cur.isEmpty())
			return ItemStack.EMPTY;
		int n = Math.min(amount, Math.min(cur.getCount(), cur.getMaxStackSize()));
		if (!simulate) {
			stacks[slot] = n == cur.getCount() ? ItemStack.EMPTY : cur.copyWithCount(cur.getCount() - n);
			onContentsChanged(slot);
		}
		return cur.copyWithCount(n);
	}

	@Override
	public int getSlotLimit(int slot) {
		return 99;
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		return true;
	}

	protected void onContentsChanged(int slot) {
	}

	/** {Items: [{Slot, id, count, components}...], Size}. */
	public CompoundTag serializeNBT(HolderLookup.Provider provider) {
		ListTag items = new ListTag();
		for (int i = 0; i < stacks.length; i++) {
			if (!stacks[i].isEmpty()) {
				CompoundTag item = (CompoundTag) stacks[i].save(provider);
				item.putInt("Slot", i);
				items.add(item);
			}
		}
		CompoundTag tag = new CompoundTag();
		tag.put("Items", items);
		tag.putInt("Size", stacks.length);
		return tag;
	}

	public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
		stacks = new ItemStack[tag.contains("Size", Tag.TAG_INT) ? tag.getInt("Size") : stacks.length];
		Arrays.fill(stacks, ItemStack.EMPTY);
		ListTag items = tag.getList("Items", Tag.TAG_COMPOUND);
		for (int i = 0; i < items.size(); i++) {
			CompoundTag item = items.getCompound(i);
			int slot = item.getInt("Slot");
			if (slot >= 0 && slot < stacks.length)
				stacks[slot] = ItemStack.parseOptional(provider, item);
		}
	}
}
