// Stand-in for NeoForge's net.neoforged.neoforge.network.IContainerFactory: a menu supplier that reads the opener's extra data.
package net.neoforged.neoforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface IContainerFactory<T extends AbstractContainerMenu> {
	T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf data);
}
