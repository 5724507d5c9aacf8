// Stand-in for Minecraft 1.21.1's net.minecraft.network.FriendlyByteBuf: a byte buffer with game-type helpers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import net.minecraft.core.BlockPos;

// Netty's WrappedByteBuf is not public: a duplicate shares the wrapped buffer's bytes, with its own indices.
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
	/**
	 * Reads and writes move only this wrapper's indices; the game's buffer moves the wrapped
	 * buffer's own.
	 */
	public FriendlyByteBuf(ByteBuf buf) {
		super(buf);
	}

	public BlockPos readBlockPos() { return BlockPos.STREAM_CODEC.decode(this); }

	public FriendlyByteBuf writeBlockPos(BlockPos pos) {
		BlockPos.STREAM_CODEC.encode(this, pos);
		return this;
	}
}
