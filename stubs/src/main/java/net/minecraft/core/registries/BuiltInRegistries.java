// Stand-in for Minecraft 1.21.1's net.minecraft.core.registries.BuiltInRegistries: the global registries (filled by Bootstrap and mods).
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
	public static final Registry<Registry<?>> REGISTRY =
			new MappedRegistry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")));
	public static final Registry<Block> BLOCK = make(Registries.BLOCK, "air");
	public static final Registry<Item> ITEM = make(Registries.ITEM, "air");
	public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = make(Registries.BLOCK_ENTITY_TYPE, null);
	public static final Registry<MenuType<?>> MENU = make(Registries.MENU, null);
	public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = make(Registries.CREATIVE_MODE_TAB, null);
	public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = make(Registries.DATA_COMPONENT_TYPE, null);

	private static <T> Registry<T> make(ResourceKey<? extends Registry<T>> key, String defaultPath) {
		return Registry.register(REGISTRY, key.location(),
				new MappedRegistry<>(key, defaultPath == null ? null : ResourceLocation.withDefaultNamespace(defaultPath)));
	}
}
