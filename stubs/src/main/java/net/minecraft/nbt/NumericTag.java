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

	public short getAsShort() {
		return value.shortValue();
	}

	public float getAsFloat() {
		return value.floatValue();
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
			case TAG_SHORT -> out.writeShort(getAsShort());
			case TAG_INT -> out.writeInt(getAsInt());
			case TAG_LONG -> out.writeLong(getAsLong());
			case TAG_FLOAT -> out.writeFloat(getAsFloat());
			default -> out.writeDouble(getAsDouble());
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof NumericTag n && n.getId() == getId() && n.value.equals(value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		return value + switch (getId()) {
			case TAG_BYTE -> "b";
			case TAG_SHORT -> "s";
			case TAG_LONG -> "L";
			case TAG_FLOAT -> "f";
			case TAG_DOUBLE -> "d";
			default -> "";
		};
	}
}
