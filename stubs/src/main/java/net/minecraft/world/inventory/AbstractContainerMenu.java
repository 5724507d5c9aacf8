// Stand-in for Minecraft 1.21.1's net.minecraft.world.inventory.AbstractContainerMenu: slots and buttons of an open container.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	public final int containerId;
	public final List<Slot> slots = new ArrayList<>();
	private final MenuType<?> menuType;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.containerId = containerId;
	}

	public MenuType<?> getType() {
		if (menuType == null)
			throw new UnsupportedOperationException("Unable to construct this menu by type");
		return menuType;
	}

	protected Slot addSlot(Slot slot) {
		slots.add(slot);
		return slot;
	}

	public Slot getSlot(int index) { return slots.get(index); }

	public boolean clickMenuButton(Player player, int id) { return false; }

	public abstract ItemStack quickMoveStack(Player player, int index);

	public abstract boolean stillValid(Player player);

	/** Called when the menu closes; nothing is carried on the cursor here, so nothing to return. */
	public void removed(Player player) {
	}

	/** Merges into matching stacks first, then fills the first empty slot that accepts the stack. */
	protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		int step = reverse ? -1 : 1;
		if (stack.getMaxStackSize() > 1) {
			for (int i = reverse ? end - 1 : start; !stack.isEmpty() && i >= start && i < end; i += step) {
				Slot slot = slots.get(i);
				ItemStack there = slot.getItem();
				if (there.isEmpty() || !ItemStack.isSameItemSameComponents(stack, there))
					continue;
				int room = slot.getMaxStackSize(there) - there.getCount();
				if (room > 0) {
					int n = Math.min(room, stack.getCount());
					there.grow(n);
					stack.shrink(n);
					slot.set(there);
					moved = true;
				}
			}
		}
		for (int i = reverse ? end - 1 : start; !stack.isEmpty() && i >= start && i < end; i += step) {
			Slot slot = slots.get(i);
			if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
				slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
				moved = true;
				break;
			}
		}
		return moved;
	}
}
