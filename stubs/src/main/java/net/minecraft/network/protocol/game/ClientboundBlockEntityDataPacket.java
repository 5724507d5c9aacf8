// Stand-in for Minecraft 1.21.1's net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket: a block entity's sync tag.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
	/**
	 * The block entity is ignored here; the game's packet carries its position, type and update
	 * tag.
	 */
	public static ClientboundBlockEntityDataPacket create(BlockEntity be) {
		return new ClientboundBlockEntityDataPacket();
	}
}
