// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.StringSplitter (word wrap by width).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public class StringSplitter {
	private final int charWidth;

	public StringSplitter(int charWidth) {
		this.charWidth = charWidth;
	}

	/** Breaks at newlines, then at the last space that fits (else mid-word); the break's space or newline is dropped. */
	public List<FormattedText> splitLines(String text, int maxWidth, Style style) {
		List<FormattedText> lines = new ArrayList<>();
		// Each character counts as charWidth here; Minecraft measures every glyph's own width.
		int max = Math.max(1, maxWidth / charWidth), i = 0, n = text.length();
		while (i < n) {
			int nl = text.indexOf('\n', i), end = nl < 0 ? n : nl, stop = end;
			if (end - i > max) {
				int space = text.lastIndexOf(' ', i + max);
				stop = space > i ? space : i + max;
			}
			lines.add(Component.literal(text.substring(i, stop)).withStyle(style));
			i = stop < n && (text.charAt(stop) == ' ' || text.charAt(stop) == '\n') ? stop + 1 : stop;
		}
		return lines;
	}
}
