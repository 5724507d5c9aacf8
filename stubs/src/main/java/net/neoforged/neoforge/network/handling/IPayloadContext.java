// Stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadContext: who a payload came from / went to.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

@FunctionalInterface
public interface IPayloadContext {
	/** The sending player on the server side, the local player on the client side. */
	Player player();
}
