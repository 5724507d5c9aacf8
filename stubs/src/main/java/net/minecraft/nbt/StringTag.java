// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.StringTag: an immutable string tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class StringTag implements Tag {
	private final String data;

	private StringTag(String data) {
		this.data = data;
	}

	public static StringTag valueOf(String data) {
		return new StringTag(data);
	}

	public byte getId() {
		return TAG_STRING;
	}

	public StringTag copy() {
		return this;
	}

	public void write(DataOutput out) throws IOException {
		out.writeUTF(data);
	}

	@Override
	public String getAsString() {
		return data;
	}

	@Override
	public String toString() {
		// Always double-quoted; Minecraft single-quotes text whose first quote character is a
		// double quote.
		return '"' + data.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}
