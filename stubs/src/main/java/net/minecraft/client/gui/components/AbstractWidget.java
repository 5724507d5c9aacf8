// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.components.AbstractWidget (a rectangle that takes input).
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
	private int x;
	private int y;
	protected int width;
	protected int height;
	public boolean active = true;
	public boolean visible = true;
	private boolean focused;
	private Component message;
	private Tooltip tooltip;

	public AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Component getMessage() {
		return message;
	}

	public void setTooltip(Tooltip tooltip) {
		this.tooltip = tooltip;
	}

	protected boolean within(double mouseX, double mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	@Override
	public boolean isMouseOver(double mouseX, double mouseY) {
		return active && visible && within(mouseX, mouseY);
	}

	@Override
	public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		if (!visible) {
			return;
		}
		renderWidget(g, mouseX, mouseY, partialTick);
		// The tooltip is drawn at once while the pointer is inside. The game's tooltip holder can
		// first wait a delay, and it also shows the tooltip for keyboard focus.
		if (tooltip != null && within(mouseX, mouseY)) {
			Minecraft mc = Minecraft.getInstance();
			g.renderTooltip(mc.font, tooltip.toCharSequence(mc), mouseX, mouseY);
		}
	}

	protected abstract void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick);

	/** A left click inside an active, visible widget reaches onClick. */
	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		if (button != 0 || !isMouseOver(mouseX, mouseY)) {
			return false;
		}
		// No click sound is played here, unlike the game's widget.
		onClick(mouseX, mouseY);
		return true;
	}

	protected abstract void onClick(double mouseX, double mouseY);

	@Override
	public void setFocused(boolean focused) {
		this.focused = focused;
	}

	public boolean isFocused() {
		return focused;
	}
}
