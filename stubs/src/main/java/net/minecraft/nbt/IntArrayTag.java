// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.IntArrayTag: an array of ints.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class IntArrayTag implements Tag {
	private final int[] data;

	public IntArrayTag(int[] data) {
		this.data = data;
	}

	public int[] getAsIntArray() {
		return data;
	}

	public int size() {
		return data.length;
	}

	public byte getId() {
		return TAG_INT_ARRAY;
	}

	public IntArrayTag copy() {
		return new IntArrayTag(data.clone());
	}

	public void write(DataOutput out) throws IOException {
		out.writeInt(data.length);
		for (int v : data) out.writeInt(v);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("[I;");
		for (int i = 0; i < data.length; i++) sb.append(i == 0 ? "" : ",").append(data[i]);
		return sb.append(']').toString();
	}
}
