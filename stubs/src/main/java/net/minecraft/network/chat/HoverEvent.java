// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.HoverEvent: what hovering a text part shows.
package net.minecraft.network.chat;

public class HoverEvent {
	private final Action<?> action;
	private final Object value;

	public <T> HoverEvent(Action<T> action, T value) {
		this.action = action;
		this.value = value;
	}

	public Action<?> getAction() { return action; }

	@SuppressWarnings("unchecked")
	public <T> T getValue(Action<T> wanted) { return action == wanted ? (T) value : null; }

	public record Action<T>(String name) {
		public static final Action<Component> SHOW_TEXT = new Action<>("show_text");
	}
}
