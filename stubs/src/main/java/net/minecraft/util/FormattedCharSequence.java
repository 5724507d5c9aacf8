// Stand-in for Minecraft 1.21.1's net.minecraft.util.FormattedCharSequence: a drawable line of text (simplified to its string).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
	String getString();

	static FormattedCharSequence forward(String text, Style style) {
		// Style is ignored here.
		return () -> text;
	}
}
