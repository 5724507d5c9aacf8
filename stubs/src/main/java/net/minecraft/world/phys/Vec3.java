// Stand-in for Minecraft 1.21.1's net.minecraft.world.phys.Vec3: an immutable 3D vector.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class Vec3 {
	public final double x, y, z;

	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static Vec3 atCenterOf(BlockPos p) { return new Vec3(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5); }

	public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }

	public Vec3 add(Vec3 v) { return add(v.x, v.y, v.z); }

	public Vec3 subtract(Vec3 v) { return add(-v.x, -v.y, -v.z); }

	public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }
}
