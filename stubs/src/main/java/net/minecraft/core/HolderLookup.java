// Stand-in for Minecraft 1.21.1's net.minecraft.core.HolderLookup: only the Provider marker the mod passes around.
package net.minecraft.core;

public interface HolderLookup {
	/**
	 * Empty here; Minecraft's Provider offers registry lookups.
	 */
	interface Provider {
	}
}
