// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.components.events.GuiEventListener (input routing).
package net.minecraft.client.gui.components.events;

/**
 * setFocused is abstract in Minecraft, not defaulted.
 */
public interface GuiEventListener {
	default boolean mouseClicked(double mouseX, double mouseY, int button) {
		return false;
	}

	default boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		return false;
	}

	default boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		return false;
	}

	default boolean charTyped(char codePoint, int modifiers) {
		return false;
	}

	default boolean isMouseOver(double mouseX, double mouseY) {
		return false;
	}

	/** Listeners that track focus override this; plain ones are never focused. */
	default void setFocused(boolean focused) {
	}
}
