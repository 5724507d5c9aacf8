// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.NbtIo: reads/writes a root compound in NBT's binary form, optionally gzipped.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
	public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
		try (DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)))) {
			write(tag, data);
		}
	}

	public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
		writeCompressed(tag, Files.newOutputStream(file));
	}

	public static CompoundTag readCompressed(InputStream in, NbtAccounter accounter) throws IOException {
		try (DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))) {
			return read(data, accounter);
		}
	}

	public static CompoundTag readCompressed(Path file, NbtAccounter accounter) throws IOException {
		return readCompressed(Files.newInputStream(file), accounter);
	}

	/** Root: type byte, empty name, payload. */
	public static void write(CompoundTag tag, DataOutput out) throws IOException {
		out.writeByte(Tag.TAG_COMPOUND);
		out.writeUTF("");
		tag.write(out);
	}

	public static CompoundTag read(DataInput in, NbtAccounter accounter) throws IOException {
		byte type = in.readByte();
		if (type != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a compound, was type " + type);
		in.readUTF();
		return (CompoundTag) readPayload(in, type, accounter);
	}

	private static int length(DataInput in, NbtAccounter acc, int elementBytes) throws IOException {
		int n = in.readInt();
		if (n < 0) throw new IOException("Negative length " + n);
		acc.accountBytes(4 + (long) n * elementBytes);
		return n;
	}

	private static String string(DataInput in, NbtAccounter acc) throws IOException {
		String s = in.readUTF();
		acc.accountBytes(2 + s.length());
		return s;
	}

	/**
	 * Each tag is charged its bytes on the wire, while Minecraft's tags charge larger per-tag
	 * memory estimates, so one quota lets more data through here.
	 */
	private static Tag readPayload(DataInput in, byte type, NbtAccounter acc) throws IOException {
		switch (type) {
			case Tag.TAG_END: return EndTag.INSTANCE;
			case Tag.TAG_BYTE: acc.accountBytes(1); return ByteTag.valueOf(in.readByte());
			case Tag.TAG_INT: acc.accountBytes(4); return IntTag.valueOf(in.readInt());
			case Tag.TAG_LONG: acc.accountBytes(8); return LongTag.valueOf(in.readLong());
			case Tag.TAG_DOUBLE: acc.accountBytes(8); return DoubleTag.valueOf(in.readDouble());
			case Tag.TAG_STRING: return StringTag.valueOf(string(in, acc));
			case Tag.TAG_INT_ARRAY: {
				int[] a = new int[length(in, acc, 4)];
				for (int i = 0; i < a.length; i++) a[i] = in.readInt();
				return new IntArrayTag(a);
			}
			case Tag.TAG_LONG_ARRAY: {
				long[] a = new long[length(in, acc, 8)];
				for (int i = 0; i < a.length; i++) a[i] = in.readLong();
				return new LongArrayTag(a);
			}
			case Tag.TAG_LIST: {
				acc.pushDepth();
				acc.accountBytes(1);
				byte element = in.readByte();
				int n = length(in, acc, 0);
				ListTag list = new ListTag();
				for (int i = 0; i < n; i++) list.add(readPayload(in, element, acc));
				acc.popDepth();
				return list;
			}
			case Tag.TAG_COMPOUND: {
				acc.pushDepth();
				CompoundTag tag = new CompoundTag();
				byte t;
				while (true) {
					acc.accountBytes(1);
					if ((t = in.readByte()) == Tag.TAG_END) break;
					tag.put(string(in, acc), readPayload(in, t, acc));
				}
				acc.popDepth();
				return tag;
			}
			// Short, float and byte-array payloads end here with an IOException, unlike
			// Minecraft's NbtIo, which reads them.
			default: throw new IOException("Unknown NBT tag type " + type);
		}
	}
}
