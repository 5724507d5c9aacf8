// Stand-in for Minecraft 1.21.1's net.minecraft.client.multiplayer.MultiPlayerGameMode (client actions sent to the server).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
	private final Minecraft minecraft;

	public MultiPlayerGameMode(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	/** The server player's open menu, if its id matches and it is still valid, gets the button click. */
	public void handleInventoryButtonClick(int containerId, int buttonId) {
		if (minecraft.player == null) {
			return;
		}
		ServerPlayer sp = minecraft.player.serverPlayer();
		AbstractContainerMenu menu = sp.containerMenu;
		if (menu != null && menu.containerId == containerId && menu.stillValid(sp)) {
			// Direct call here; Minecraft sends a packet to the server.
			menu.clickMenuButton(sp, buttonId);
		}
	}
}
