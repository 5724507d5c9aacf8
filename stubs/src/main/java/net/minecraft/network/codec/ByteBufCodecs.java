// Stand-in for Minecraft 1.21.1's net.minecraft.network.codec.ByteBufCodecs: the basic byte codecs.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Optional;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public final class ByteBufCodecs {
	public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
	public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, v) -> {
		int n = v;
		while ((n & ~0x7F) != 0) {
			buf.writeByte(n & 0x7F | 0x80);
			n >>>= 7;
		}
		buf.writeByte(n);
	}, buf -> {
		int value = 0;
		for (int shift = 0; ; shift += 7) {
			if (shift >= 35) throw new IllegalStateException("VarInt too big");
			byte b = buf.readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) return value;
		}
	});

	private static int readCount(ByteBuf buf, int max, String what) {
		int n = VAR_INT.decode(buf);
		// Limits here throw IllegalStateException or IllegalArgumentException; Minecraft's codecs
		// throw Netty's DecoderException and EncoderException.
		if (n < 0 || n > max) throw new IllegalStateException(what + " length " + n + " is outside 0.." + max);
		return n;
	}

	public static StreamCodec<ByteBuf, byte[]> byteArray(int max) {
		return StreamCodec.of((buf, bytes) -> {
			if (bytes.length > max) throw new IllegalArgumentException("Byte array length " + bytes.length + " exceeds " + max);
			VAR_INT.encode(buf, bytes.length);
			buf.writeBytes(bytes);
		}, buf -> {
			int n = readCount(buf, max, "Byte array");
			if (n > buf.readableBytes()) throw new IllegalStateException("Byte array length " + n + " exceeds the readable bytes");
			byte[] bytes = new byte[n];
			buf.readBytes(bytes);
			return bytes;
		});
	}

	/** A string of at most maxChars characters, sent as UTF-8 bytes after their count. */
	public static StreamCodec<ByteBuf, String> stringUtf8(int maxChars) {
		StreamCodec<ByteBuf, byte[]> bytes = byteArray(maxChars * 3);
		return StreamCodec.of((buf, s) -> {
			if (s.length() > maxChars) throw new IllegalArgumentException("String too long (" + s.length() + " > " + maxChars + ")");
			bytes.encode(buf, s.getBytes(StandardCharsets.UTF_8));
		}, buf -> {
			String s = new String(bytes.decode(buf), StandardCharsets.UTF_8);
			if (s.length() > maxChars) throw new IllegalStateException("String too long (" + s.length() + " > " + maxChars + ")");
			return s;
		});
	}

	public static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
		return StreamCodec.of((buf, o) -> {
			buf.writeBoolean(o.isPresent());
			o.ifPresent(v -> codec.encode(buf, v));
		}, buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
	}

	public static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(
			IntFunction<C> factory, StreamCodec<? super B, V> codec, int max) {
		return StreamCodec.of((buf, c) -> {
			if (c.size() > max) throw new IllegalArgumentException("Collection size " + c.size() + " exceeds " + max);
			VAR_INT.encode(buf, c.size());
			for (V v : c) codec.encode(buf, v);
		}, buf -> {
			int n = readCount(buf, max, "Collection");
			// The factory gets the full decoded count; Minecraft's collection codec passes it at
			// most 65536.
			C c = factory.apply(n);
			for (int i = 0; i < n; i++) c.add(codec.decode(buf));
			return c;
		});
	}

	public static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) {
		return VAR_INT.map(byId::apply, toId::applyAsInt);
	}
}
