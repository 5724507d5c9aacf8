// Stand-in for NeoForge's net.neoforged.neoforge.client.event.ScreenEvent: events about a screen (its init).
package net.neoforged.neoforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;

public abstract class ScreenEvent extends Event {
	private final Screen screen;

	protected ScreenEvent(Screen screen) {
		this.screen = screen;
	}

	public Screen getScreen() {
		return screen;
	}

	public abstract static class Init extends ScreenEvent {
		private final Consumer<GuiEventListener> adder;

		protected Init(Screen screen, Consumer<GuiEventListener> adder) {
			super(screen);
			this.adder = adder;
		}

		/** Adds a widget to the screen. */
		public void addListener(GuiEventListener listener) {
			adder.accept(listener);
		}

		/** After the screen's own init(). */
		public static class Post extends Init {
			public Post(Screen screen, Consumer<GuiEventListener> adder) {
				super(screen, adder);
			}
		}
	}
}
