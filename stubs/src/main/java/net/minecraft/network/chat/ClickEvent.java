// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.ClickEvent: what clicking a text part does.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {
	public Action getAction() { return action; }

	public String getValue() { return value; }

	public enum Action { SUGGEST_COMMAND }
}
