// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.FloatTag: an immutable float tag.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
	private FloatTag(float value) {
		super(value);
	}

	public static FloatTag valueOf(float value) {
		return new FloatTag(value);
	}

	public byte getId() {
		return TAG_FLOAT;
	}
}
