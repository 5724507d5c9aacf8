// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.Entity: something with a position and facing in a level.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public abstract class Entity {
	private final Level level;
	private double x, y, z;
	private float yRot, xRot;
	private UUID uuid = UUID.randomUUID();
	private boolean removed, shiftKeyDown;

	/**
	 * Takes only the level, where vanilla's constructor also takes the EntityType.
	 */
	protected Entity(Level level) {
		this.level = level;
	}

	public Level level() { return level; }

	public double getX() { return x; }

	public double getY() { return y; }

	public double getZ() { return z; }

	public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float getYRot() { return yRot; }

	public float getXRot() { return xRot; }

	public void setYRot(float yRot) { this.yRot = yRot; }

	public void setXRot(float xRot) { this.xRot = xRot; }

	/** The horizontal direction the entity faces. */
	public Direction getDirection() { return Direction.fromYRot(yRot); }

	public UUID getUUID() { return uuid; }

	public void setUUID(UUID uuid) { this.uuid = uuid; }

	public double distanceToSqr(double px, double py, double pz) {
		double dx = x - px, dy = y - py, dz = z - pz;
		return dx * dx + dy * dy + dz * dz;
	}

	public boolean isShiftKeyDown() { return shiftKeyDown; }

	public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

	public void discard() { removed = true; }

	public boolean isRemoved() { return removed; }
}
