// Stand-in for Minecraft 1.21.1's net.minecraft.world.inventory.MenuType: makes the client copy of a menu.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
	private final MenuSupplier<T> constructor;

	public MenuType(MenuSupplier<T> constructor) {
		this.constructor = constructor;
	}

	/** With an IContainerFactory the extra data in buf reaches the menu. */
	public T create(int id, Inventory inventory, RegistryFriendlyByteBuf buf) {
		return constructor instanceof IContainerFactory<T> factory ? factory.create(id, inventory, buf)
				: constructor.create(id, inventory);
	}

	public interface MenuSupplier<T extends AbstractContainerMenu> {
		T create(int id, Inventory inventory);
	}
}
