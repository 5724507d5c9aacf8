// Stand-in for Minecraft 1.21.1's net.minecraft.world.inventory.MenuType: makes the client copy of a menu.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
	private final IContainerFactory<T> constructor;

	public MenuType(IContainerFactory<T> constructor) {
		this.constructor = constructor;
	}

	/** The extra data in buf reaches the menu. */
	public T create(int id, Inventory inventory, RegistryFriendlyByteBuf buf) {
		return constructor.create(id, inventory, buf);
	}
}
