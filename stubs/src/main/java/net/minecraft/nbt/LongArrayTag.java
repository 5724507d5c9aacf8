// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.LongArrayTag: an array of longs.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class LongArrayTag implements Tag {
	private final long[] data;

	public LongArrayTag(long[] data) {
		this.data = data;
	}

	public long[] getAsLongArray() {
		return data;
	}

	public byte getId() {
		return TAG_LONG_ARRAY;
	}

	public LongArrayTag copy() {
		return new LongArrayTag(data.clone());
	}

	public void write(DataOutput out) throws IOException {
		out.writeInt(data.length);
		for (long v : data) out.writeLong(v);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("[L;");
		// Elements lack the L suffix Minecraft's string form gives each: [L;1,2] here, [L;1L,2L]
		// there.
		for (int i = 0; i < data.length; i++) sb.append(i == 0 ? "" : ",").append(data[i]);
		return sb.append(']').toString();
	}
}
