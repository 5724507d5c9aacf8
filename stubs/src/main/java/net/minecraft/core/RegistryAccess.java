// Stand-in for Minecraft 1.21.1's net.minecraft.core.RegistryAccess: registry lookups (the stand-in uses BuiltInRegistries directly).
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
	RegistryAccess EMPTY = new RegistryAccess() {
	};
}
