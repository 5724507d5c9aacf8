// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.properties.DoubleBlockHalf: half of a two-high block.
package net.minecraft.world.level.block.state.properties;

import java.util.Locale;
import net.minecraft.util.StringRepresentable;

public enum DoubleBlockHalf implements StringRepresentable {
	UPPER, LOWER;

	@Override
	public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }

	@Override
	public String toString() { return getSerializedName(); }
}
