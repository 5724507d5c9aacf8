// Stand-in for NeoForge's net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent: the client player's connection events.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
	/** The client player is leaving the world. */
	public static class LoggingOut extends ClientPlayerNetworkEvent {
		/**
		 * Player ignored, unlike NeoForge's.
		 */
		public LoggingOut(Player player) {
		}
	}
}
