// Stand-in for FML's net.neoforged.fml.event.config.ModConfigEvent: posted on the mod bus when a config loads or reloads.
package net.neoforged.fml.event.config;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.config.ModConfig;

// Not abstract: bus 8.0.2 refuses listeners on abstract event classes, and the mod listens to ModConfigEvent itself.
public class ModConfigEvent extends Event {
	private final ModConfig config;

	protected ModConfigEvent(ModConfig config) {
		this.config = config;
	}

	public ModConfig getConfig() {
		return config;
	}

	public static class Loading extends ModConfigEvent {
		public Loading(ModConfig config) {
			super(config);
		}
	}

	public static class Reloading extends ModConfigEvent {
		public Reloading(ModConfig config) {
			super(config);
		}
	}
}
