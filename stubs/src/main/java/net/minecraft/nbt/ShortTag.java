// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.ShortTag: an immutable short tag.
package net.minecraft.nbt;

public final class ShortTag extends NumericTag {
	private ShortTag(short value) {
		super(value);
	}

	public static ShortTag valueOf(short value) {
		return new ShortTag(value);
	}

	public byte getId() {
		return TAG_SHORT;
	}
}
