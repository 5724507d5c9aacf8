// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.HoverEvent: what hovering a text part shows.
package net.minecraft.network.chat;

public class HoverEvent {
	/**
	 * Both arguments are dropped here; the game's event keeps the action and value.
	 */
	public <T> HoverEvent(Action<T> action, T value) {
	}

	public record Action<T>(String name) {
		public static final Action<Component> SHOW_TEXT = new Action<>("show_text");
	}
}
