// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.components.ObjectSelectionList (a scrolling list of rows, one selected).
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
	protected final int itemHeight;
	private final List<E> children = new ArrayList<>();
	private E selected;
	private double scrollAmount;

	public ObjectSelectionList(Minecraft minecraft, int width, int height, int top, int itemHeight) {
		super(0, top, width, height, Component.empty());
		this.itemHeight = itemHeight;
	}

	public List<E> children() {
		return children;
	}

	public E getSelected() {
		return selected;
	}

	public void setSelected(E selected) {
		this.selected = selected;
	}

	public int getRowWidth() {
		return 220;
	}

	public int getRowLeft() {
		return getX() + width / 2 - getRowWidth() / 2 + 2;
	}

	protected int getRowTop(int index) {
		return getY() + 4 - (int) scrollAmount + index * itemHeight;
	}

	public int getMaxScroll() {
		return Math.max(0, children.size() * itemHeight + 4 - (height - 4));
	}

	public void setScrollAmount(double amount) {
		scrollAmount = Math.max(0, Math.min(getMaxScroll(), amount));
	}

	/** The row under the point (within the row column), or null. */
	protected E getEntryAtPosition(double mouseX, double mouseY) {
		int half = getRowWidth() / 2, centre = getX() + width / 2;
		int offset = (int) Math.floor(mouseY - getY()) - 4 + (int) scrollAmount, index = offset / itemHeight;
		boolean inside = mouseX >= centre - half && mouseX <= centre + half && within(mouseX, mouseY);
		return inside && offset >= 0 && index < children.size() ? children.get(index) : null;
	}

	/** A click goes to the row under it; a row that takes the click becomes the selection. */
	@Override
	protected void onClick(double mouseX, double mouseY) {
		E entry = getEntryAtPosition(mouseX, mouseY);
		// This list has no keyboard handling, so arrow keys do not move the selection as they do
		// in the game's list.
		if (entry != null && entry.mouseClicked(mouseX, mouseY, 0)) {
			setSelected(entry);
		}
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		setScrollAmount(scrollAmount - scrollY * itemHeight / 2.0);
		return true;
	}

	/** Draws the rows that fit wholly inside the list, the selected one outlined, and a scroll bar when needed. */
	@Override
	protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		int left = getRowLeft(), rowWidth = getRowWidth(), bottom = getY() + height;
		g.fill(getX(), getY(), getX() + width, bottom, 0x80000000);
		E hovered = within(mouseX, mouseY) ? getEntryAtPosition(mouseX, mouseY) : null;
		for (int i = 0; i < children.size(); i++) {
			int top = getRowTop(i);
			// Rows cut by an edge are skipped, whereas the game draws them clipped to the list.
			if (top < getY() || top + itemHeight - 4 > bottom) {
				continue;
			}
			E entry = children.get(i);
			if (entry == selected) {
				g.fill(left - 2, top - 2, left + rowWidth - 2, top + itemHeight - 2, isFocused() ? 0xFFFFFFFF : 0xFF808080);
				g.fill(left - 1, top - 1, left + rowWidth - 3, top + itemHeight - 3, 0xFF000000);
			}
			entry.render(g, i, top, left, rowWidth, itemHeight - 4, mouseX, mouseY, entry == hovered, partialTick);
		}
		int max = getMaxScroll();
		if (max > 0) {
			// The game also caps the thumb at the list height minus 8; this one caps it only from
			// below, at 32.
			int barX = left + rowWidth + 6, thumb = Math.max(32, height * height / (children.size() * itemHeight + 4));
			int thumbY = getY() + (int) (scrollAmount * (height - thumb) / max);
			g.fill(barX, getY(), barX + 6, bottom, 0xFF000000);
			g.fill(barX, thumbY, barX + 6, thumbY + thumb, 0xFF808080);
		}
	}

	public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
		public abstract Component getNarration();

		public abstract void render(GuiGraphics g, int index, int top, int left, int width, int height,
									int mouseX, int mouseY, boolean hovering, float partialTick);
	}
}
