// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.NumericTag: base of the immutable number tags.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public abstract class NumericTag implements Tag {
	protected final Number value;

	protected NumericTag(Number value) {
		this.value = value;
	}

	public Number getAsNumber() {
		return value;
	}

	public int getAsInt() {
		return value.intValue();
	}

	public long getAsLong() {
		return value.longValue();
	}

	public byte getAsByte() {
		return value.byteValue();
	}

	public double getAsDouble() {
		return value.doubleValue();
	}

	public NumericTag copy() {
		return this;
	}

	public void write(DataOutput out) throws IOException {
		switch (getId()) {
			case TAG_BYTE -> out.writeByte(getAsByte());
			case TAG_INT -> out.writeInt(getAsInt());
			case TAG_LONG -> out.writeLong(getAsLong());
			default -> out.writeDouble(getAsDouble());
		}
	}

	@Override
	public String toString() {
		return value + switch (getId()) {
			case TAG_BYTE -> "b";
			case TAG_LONG -> "L";
			case TAG_DOUBLE -> "d";
			default -> "";
		};
	}
}
