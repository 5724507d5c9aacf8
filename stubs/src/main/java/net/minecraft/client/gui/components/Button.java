// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.components.Button.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
	public interface OnPress {
		void onPress(Button button);
	}

	protected final OnPress onPress;

	protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	public static Builder builder(Component message, OnPress onPress) {
		return new Builder(message, onPress);
	}

	public void onPress() {
		onPress.onPress(this);
	}

	@Override
	protected void onClick(double mouseX, double mouseY) {
		onPress();
	}

	/** Enter, keypad Enter or Space press a focused button. */
	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		if (!active || !visible || (keyCode != 257 && keyCode != 335 && keyCode != 32)) {
			return false;
		}
		onPress();
		return true;
	}

	@Override
	protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		int x = getX(), y = getY();
		// Flat colour fills replace the game's button sprites. A label too wide for the button is
		// not scrolled as it is in the game.
		g.fill(x, y, x + width, y + height, !active ? 0xFF2A2A2A : isMouseOver(mouseX, mouseY) ? 0xFF8A8AB8 : 0xFF6F6F6F);
		g.drawCenteredString(g.font(), getMessage(), x + width / 2, y + (height - 8) / 2,
				active ? 0xFFFFFF : 0xA0A0A0);
	}

	public static class Builder {
		private final Component message;
		private final OnPress onPress;
		private int x, y, width = 150, height = 20;
		private Tooltip tooltip;

		public Builder(Component message, OnPress onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public Builder bounds(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public Builder tooltip(Tooltip tooltip) {
			this.tooltip = tooltip;
			return this;
		}

		public Button build() {
			Button button = new Button(x, y, width, height, message, onPress);
			button.setTooltip(tooltip);
			return button;
		}
	}
}
