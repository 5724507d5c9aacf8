// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.Style: colour, emphasis and events of a text part (null = unset).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, Boolean bold, Boolean italic, Boolean underlined,
					ClickEvent clickEvent, HoverEvent hoverEvent) {
	public static final Style EMPTY = new Style(null, null, null, null, null, null);

	public Style withColor(ChatFormatting c) { return new Style(c, bold, italic, underlined, clickEvent, hoverEvent); }

	public Style withBold(Boolean b) { return new Style(color, b, italic, underlined, clickEvent, hoverEvent); }

	public Style withItalic(Boolean i) { return new Style(color, bold, i, underlined, clickEvent, hoverEvent); }

	public Style withUnderlined(Boolean u) { return new Style(color, bold, italic, u, clickEvent, hoverEvent); }

	public Style withClickEvent(ClickEvent e) { return new Style(color, bold, italic, underlined, e, hoverEvent); }

	public Style withHoverEvent(HoverEvent e) { return new Style(color, bold, italic, underlined, clickEvent, e); }

	public ClickEvent getClickEvent() { return clickEvent; }

	public Style applyFormat(ChatFormatting f) {
		return switch (f) {
			case BOLD -> withBold(true);
			case ITALIC -> withItalic(true);
			case UNDERLINE -> withUnderlined(true);
			case RESET -> EMPTY;
			default -> withColor(f);
		};
	}

	/** This style over a parent: unset values are taken from the parent. */
	public Style applyTo(Style p) {
		return new Style(color != null ? color : p.color, bold != null ? bold : p.bold, italic != null ? italic : p.italic,
				underlined != null ? underlined : p.underlined, clickEvent != null ? clickEvent : p.clickEvent,
				hoverEvent != null ? hoverEvent : p.hoverEvent);
	}
}
