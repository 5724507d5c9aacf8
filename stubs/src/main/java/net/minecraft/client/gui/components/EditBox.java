// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.components.EditBox (a one-line text field).
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private final Font font;
	private String value = "";
	private int maxLength = 32;
	private int cursor;
	private Component hint;
	private Consumer<String> responder;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
		this.font = font;
	}

	public void setHint(Component hint) {
		this.hint = hint;
	}

	public void setResponder(Consumer<String> responder) {
		this.responder = responder;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String text) {
		value = text.length() > maxLength ? text.substring(0, maxLength) : text;
		cursor = value.length();
		changed();
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		if (value.length() > maxLength) {
			value = value.substring(0, maxLength);
			cursor = Math.min(cursor, maxLength);
			changed();
		}
	}

	private void changed() {
		if (responder != null) {
			responder.accept(value);
		}
	}

	private boolean editable() {
		return isFocused() && active && visible;
	}

	/** Inserts a typeable character at the cursor while there is room. */
	@Override
	public boolean charTyped(char c, int modifiers) {
		if (!editable()) {
			return false;
		}
		if (c >= ' ' && c != 127 && c != '\u00a7' && value.length() < maxLength) {
			value = value.substring(0, cursor) + c + value.substring(cursor);
			cursor++;
			changed();
		}
		// The key counts as handled even for a character refused as untypeable, where the game's
		// box returns false.
		return true;
	}

	/** 259 Backspace, 261 Delete, 263/262 Left/Right, 268/269 Home/End. */
	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		if (!editable()) {
			return false;
		}
		// Modifiers are ignored here, so there is no selection, clipboard or word jump, unlike the
		// game's box.
		switch (keyCode) {
			case 259 -> {
				if (cursor > 0) {
					value = value.substring(0, cursor - 1) + value.substring(cursor);
					cursor--;
					changed();
				}
			}
			case 261 -> {
				if (cursor < value.length()) {
					value = value.substring(0, cursor) + value.substring(cursor + 1);
					changed();
				}
			}
			case 263 -> cursor = Math.max(0, cursor - 1);
			case 262 -> cursor = Math.min(value.length(), cursor + 1);
			case 268 -> cursor = 0;
			case 269 -> cursor = value.length();
			default -> {
				return false;
			}
		}
		return true;
	}

	/** Clicking puts the cursor at the clicked character. */
	@Override
	protected void onClick(double mouseX, double mouseY) {
		// Each character is taken as a fixed Font.CHAR_WIDTH wide, where the game measures the
		// shown text with the font.
		cursor = Math.max(0, Math.min(value.length(), shown() + (int) (mouseX - getX() - 4) / Font.CHAR_WIDTH));
	}

	// First shown character: scrolled so that the cursor stays in view.
	private int shown() {
		return Math.max(0, cursor - (width - 8) / Font.CHAR_WIDTH);
	}

	@Override
	protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		int x = getX(), y = getY(), ty = y + (height - 8) / 2, start = shown();
		g.fill(x - 1, y - 1, x + width + 1, y + height + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
		g.fill(x, y, x + width, y + height, 0xFF000000);
		String visibleText = font.plainSubstrByWidth(value.substring(start), width - 8);
		g.drawString(font, visibleText, x + 4, ty, active ? 0xE0E0E0 : 0x707070);
		if (value.isEmpty() && hint != null && !isFocused()) {
			g.drawString(font, hint, x + 4, ty, 0xFF555555);
		}
		if (isFocused()) {
			int cx = x + 4 + font.width(value.substring(start, cursor));
			g.fill(cx, ty - 1, cx + 1, ty + font.lineHeight, 0xFFD0D0D0);
		}
	}
}
