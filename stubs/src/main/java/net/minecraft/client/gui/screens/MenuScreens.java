// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.screens.MenuScreens (menu type -> screen factory).
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
	private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

	// U's bound is just Screen (the game's adds MenuAccess<T>): with it javac cannot type the mod's implicit lambdas.
	public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
		U create(T menu, Inventory inventory, Component title);
	}

	public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(
			MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
		if (SCREENS.putIfAbsent(type, constructor) != null) {
			throw new IllegalStateException("Duplicate screen registration for " + type);
		}
	}

	/** Makes the client menu from the buffer, sets it as the client player's open menu and shows its screen. */
	public static void open(MenuType<?> type, int id, Component title, RegistryFriendlyByteBuf buf) {
		openTyped(type, id, title, buf);
	}

	@SuppressWarnings("unchecked")
	private static <T extends AbstractContainerMenu> void openTyped(MenuType<T> type, int id, Component title,
																	RegistryFriendlyByteBuf buf) {
		ScreenConstructor<T, ?> constructor = (ScreenConstructor<T, ?>) SCREENS.get(type);
		// Throws here; Minecraft logs a warning and opens nothing.
		if (constructor == null) {
			throw new IllegalStateException("No screen registered for menu type " + type);
		}
		Minecraft mc = Minecraft.getInstance();
		Inventory inventory = mc.player.getInventory();
		T menu = type.create(id, inventory, buf);
		Screen screen = constructor.create(menu, inventory, title);
		mc.player.containerMenu = menu;
		mc.setScreen(screen);
	}
}
