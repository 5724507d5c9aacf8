// Stand-in for NeoForge's net.neoforged.neoforge.items.SlotItemHandler: a menu slot that reads and writes an IItemHandler.
package net.neoforged.neoforge.items;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

// The Slot's container is unused (null): every member that would touch it is overridden to use the handler.
public class SlotItemHandler extends Slot {
	private final IItemHandler handler;

	public SlotItemHandler(IItemHandler handler, int slot, int x, int y) {
		super(null, slot, x, y);
		this.handler = handler;
	}

	@Override
	public boolean mayPlace(ItemStack stack) {
		return !stack.isEmpty() && handler.isItemValid(index, stack);
	}

	@Override
	public ItemStack getItem() {
		return handler.getStackInSlot(index);
	}

	@Override
	public void set(ItemStack stack) {
		((IItemHandlerModifiable) handler).setStackInSlot(index, stack);
	}

	@Override
	public void setChanged() {
		// the handler reports its own changes (onContentsChanged)
	}

	@Override
	public int getMaxStackSize() {
		return handler.getSlotLimit(index);
	}
}
