// Stand-in for Minecraft 1.21.1's net.minecraft.network.RegistryFriendlyByteBuf: a FriendlyByteBuf that knows the registries.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
	/**
	 * The registry access is dropped here; the game keeps it for registryAccess().
	 */
	public RegistryFriendlyByteBuf(ByteBuf buf, RegistryAccess registryAccess) {
		super(buf);
	}
}
