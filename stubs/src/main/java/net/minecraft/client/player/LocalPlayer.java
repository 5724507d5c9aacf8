// Stand-in for Minecraft 1.21.1's net.minecraft.client.player.LocalPlayer: the client side of the one player.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	private final ServerPlayer serverPlayer;

	/** The client player of the given server player: same name, same level (one world), same inventory. */
	public LocalPlayer(ServerPlayer serverPlayer) {
		super(serverPlayer.level(), serverPlayer.getName().getString(), serverPlayer.getInventory());
		this.serverPlayer = serverPlayer;
	}

	/** The server side of this same person. */
	public ServerPlayer serverPlayer() {
		return serverPlayer;
	}

	@Override
	public boolean isCreative() {
		return serverPlayer.isCreative();
	}

	/** Closes the menu on the server too, and the container screen (whose removal tells the client menu). */
	@Override
	public void closeContainer() {
		// Minecraft sets the inventory menu, not null, and closes any screen.
		containerMenu = null;
		serverPlayer.closeContainer();
		Minecraft mc = Minecraft.getInstance();
		if (mc.screen instanceof AbstractContainerScreen<?>) {
			mc.setScreen(null);
		}
	}
}
