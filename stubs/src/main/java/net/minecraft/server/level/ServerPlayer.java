// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerPlayer: the server side of the player.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
	public final MinecraftServer server;
	private boolean op;
	private int containerCounter;

	public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
		super(level, name);
		this.server = server;
	}

	public ServerLevel serverLevel() { return (ServerLevel) level(); }

	public boolean isOp() { return op; }

	public void setOp(boolean op) { this.op = op; }

	/**
	 * Closes the open menu, makes the server menu under the next container id, writes extraData and opens the
	 * client menu and its screen from that buffer (MenuScreens.open).
	 */
	@Override
	public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
		if (containerMenu != null)
			closeContainer();
		containerCounter = containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
		if (menu == null)
			return OptionalInt.empty();
		// The buffer carries no registries, unlike NeoForge, which gives it the server's registry
		// access.
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
		if (extraData != null)
			extraData.accept(buf);
		containerMenu = menu;
		MenuScreens.open(menu.getType(), menu.containerId, provider.getDisplayName(), buf);
		return OptionalInt.of(menu.containerId);
	}

	/** Closes the server menu and, if a container screen is showing, the screen. */
	@Override
	public void closeContainer() {
		if (containerMenu == null)
			return;
		super.closeContainer();
		Minecraft mc = Minecraft.getInstance();
		if (mc != null && mc.screen instanceof AbstractContainerScreen<?>)
			mc.setScreen(null);
	}

	/** Closes a menu that is no longer valid (box gone or out of reach). */
	public void tick() {
		if (containerMenu != null && !containerMenu.stillValid(this))
			closeContainer();
	}
}
