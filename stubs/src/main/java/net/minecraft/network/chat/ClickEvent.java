// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.ClickEvent: what clicking a text part does.
package net.minecraft.network.chat;

import java.util.Locale;
import net.minecraft.util.StringRepresentable;

public record ClickEvent(Action action, String value) {
	public Action getAction() { return action; }

	public String getValue() { return value; }

	public enum Action implements StringRepresentable {
		OPEN_URL, OPEN_FILE, RUN_COMMAND, SUGGEST_COMMAND, CHANGE_PAGE, COPY_TO_CLIPBOARD;

		@Override
		public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
	}
}
