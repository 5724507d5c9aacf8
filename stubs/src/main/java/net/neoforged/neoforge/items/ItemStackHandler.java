// Stand-in for NeoForge's net.neoforged.neoforge.items.ItemStackHandler: an array of item stacks with NBT save/load.
package net.neoforged.neoforge.items;

import java.util.Arrays;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

/**
 * Only direct slot access is offered in this stub; NeoForge's handler also has getSlots,
 * insertItem and extractItem.
 */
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

	/**
	 * No onLoad hook runs after reading in this stub, unlike NeoForge, which calls it at the end.
	 */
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
