// Stand-in for Minecraft 1.21.1's net.minecraft.network.FriendlyByteBuf: a byte buffer with game-type helpers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;

// Netty's WrappedByteBuf is not public: a duplicate shares the wrapped buffer's bytes, with its own indices.
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
	public FriendlyByteBuf(ByteBuf buf) {
		super(buf);
	}

	public BlockPos readBlockPos() { return BlockPos.STREAM_CODEC.decode(this); }

	public FriendlyByteBuf writeBlockPos(BlockPos pos) {
		BlockPos.STREAM_CODEC.encode(this, pos);
		return this;
	}

	public int readVarInt() { return ByteBufCodecs.VAR_INT.decode(this); }

	public FriendlyByteBuf writeVarInt(int value) {
		ByteBufCodecs.VAR_INT.encode(this, value);
		return this;
	}

	public String readUtf() { return readUtf(32767); }

	public String readUtf(int max) { return ByteBufCodecs.stringUtf8(max).decode(this); }

	public FriendlyByteBuf writeUtf(String s) { return writeUtf(s, 32767); }

	public FriendlyByteBuf writeUtf(String s, int max) {
		ByteBufCodecs.stringUtf8(max).encode(this, s);
		return this;
	}

	public UUID readUUID() { return UUIDUtil.STREAM_CODEC.decode(this); }

	public FriendlyByteBuf writeUUID(UUID id) {
		UUIDUtil.STREAM_CODEC.encode(this, id);
		return this;
	}

	public byte[] readByteArray() { return readByteArray(readableBytes()); }

	public byte[] readByteArray(int max) { return ByteBufCodecs.byteArray(max).decode(this); }

	public FriendlyByteBuf writeByteArray(byte[] bytes) {
		ByteBufCodecs.byteArray(bytes.length).encode(this, bytes);
		return this;
	}
}
