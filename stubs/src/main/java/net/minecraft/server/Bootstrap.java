// Stand-in for Minecraft 1.21.1's net.minecraft.server.Bootstrap: registers the vanilla blocks, then items, once.
package net.minecraft.server;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
	private static boolean done;

	public static synchronized void bootStrap() {
		if (done)
			return;
		done = true;
		// Touching the classes runs their registration.
		if (Blocks.AIR == null || Items.AIR == null)
			throw new IllegalStateException("Vanilla content failed to register");
	}
}
