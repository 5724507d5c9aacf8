// Stand-in for Minecraft 1.21.1's net.minecraft.core.Direction: the six block faces.
package net.minecraft.core;

import java.util.Locale;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

	private final int stepX, stepY, stepZ;

	Direction(int x, int y, int z) {
		stepX = x;
		stepY = y;
		stepZ = z;
	}

	public int getStepX() { return stepX; }

	public int getStepY() { return stepY; }

	public int getStepZ() { return stepZ; }

	public Direction getOpposite() { return values()[ordinal() ^ 1]; }

	/** Turned clockwise seen from above (north, east, south, west). */
	public Direction getClockWise() {
		return switch (this) {
			case NORTH -> EAST;
			case EAST -> SOUTH;
			case SOUTH -> WEST;
			case WEST -> NORTH;
			default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
		};
	}

	public Direction getCounterClockWise() { return getClockWise().getOpposite(); }

	/** The horizontal direction a yaw (degrees, 0 = south, 90 = west) faces. */
	public static Direction fromYRot(double yRot) {
		return new Direction[]{SOUTH, WEST, NORTH, EAST}[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
	}

	public String getName() { return name().toLowerCase(Locale.ROOT); }

	@Override
	public String getSerializedName() { return getName(); }
}
