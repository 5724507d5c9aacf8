// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.IntTag: an immutable int tag.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
	private IntTag(int value) {
		super(value);
	}

	public static IntTag valueOf(int value) {
		return new IntTag(value);
	}

	public byte getId() {
		return TAG_INT;
	}
}
