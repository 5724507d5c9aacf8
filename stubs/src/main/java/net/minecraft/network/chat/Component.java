// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.Component: styled text made of parts.
package net.minecraft.network.chat;

import java.util.List;

public interface Component extends FormattedText {
	Style getStyle();

	/** The parts appended after this one. */
	List<Component> getSiblings();

	static MutableComponent literal(String text) {
		return new MutableComponent(text, null);
	}

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(key, args);
	}

	static MutableComponent empty() {
		return literal("");
	}
}
