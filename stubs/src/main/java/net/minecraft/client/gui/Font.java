// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.Font (6 px a character, 9 px a line).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
	public static final int CHAR_WIDTH = 6;
	public final int lineHeight = 9;
	private final StringSplitter splitter = new StringSplitter(CHAR_WIDTH);

	public int width(String text) {
		// Every character counts 6 px here; the game sums each glyph's own advance, so widths
		// differ per character.
		return text == null ? 0 : text.length() * CHAR_WIDTH;
	}

	public int width(FormattedText text) {
		return width(text.getString());
	}

	public StringSplitter getSplitter() {
		return splitter;
	}

	public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
		Style style = text instanceof Component c ? c.getStyle() : Style.EMPTY;
		List<FormattedCharSequence> out = new ArrayList<>();
		for (FormattedText line : splitter.splitLines(text.getString(), maxWidth, style)) {
			out.add(FormattedCharSequence.forward(line.getString(), style));
		}
		return out;
	}

	public String plainSubstrByWidth(String text, int maxWidth) {
		return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth) / CHAR_WIDTH));
	}
}
