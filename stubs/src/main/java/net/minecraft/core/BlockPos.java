// Stand-in for Minecraft 1.21.1's net.minecraft.core.BlockPos: immutable block coordinates.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import io.netty.buffer.ByteBuf;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.phys.Vec3;

/**
 * A record here, while Minecraft's class extends Vec3i and has a mutable subclass.
 */
public record BlockPos(int x, int y, int z) {
	public static final BlockPos ZERO = new BlockPos(0, 0, 0);
	public static final Codec<BlockPos> CODEC = Codec.INT.listOf().comapFlatMap(
			l -> l.size() == 3 ? DataResult.success(new BlockPos(l.get(0), l.get(1), l.get(2)))
					: DataResult.<BlockPos>error(() -> "BlockPos needs 3 ints, got " + l),
			p -> List.of(p.x, p.y, p.z));
	public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC =
			StreamCodec.of((buf, p) -> buf.writeLong(p.asLong()), buf -> of(buf.readLong()));

	public int getX() { return x; }

	public int getY() { return y; }

	public int getZ() { return z; }

	public BlockPos offset(int dx, int dy, int dz) {
		return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz);
	}

	public BlockPos offset(BlockPos o) { return offset(o.x, o.y, o.z); }

	public BlockPos subtract(BlockPos o) { return offset(-o.x, -o.y, -o.z); }

	public BlockPos relative(Direction d) { return relative(d, 1); }

	public BlockPos relative(Direction d, int n) { return offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }

	public BlockPos above() { return offset(0, 1, 0); }

	public BlockPos below() { return offset(0, -1, 0); }

	public BlockPos immutable() { return this; }

	public double distSqr(BlockPos o) {
		double dx = x - o.x, dy = y - o.y, dz = z - o.z;
		return dx * dx + dy * dy + dz * dz;
	}

	// 26 bits x, 26 bits z, 12 bits y.
	public long asLong() {
		return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (y & 0xFFFL);
	}

	public static BlockPos of(long v) {
		return new BlockPos((int) (v >> 38), (int) (v << 52 >> 52), (int) (v << 26 >> 38));
	}

	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public static BlockPos containing(Vec3 v) { return containing(v.x, v.y, v.z); }

	/** Every position in the box spanned by two corners (any order), x fastest, then y, then z. */
	public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
		int x0 = Math.min(a.x, b.x), y0 = Math.min(a.y, b.y), z0 = Math.min(a.z, b.z);
		int sx = Math.max(a.x, b.x) - x0 + 1, sy = Math.max(a.y, b.y) - y0 + 1, sz = Math.max(a.z, b.z) - z0 + 1;
		long total = (long) sx * sy * sz;
		return () -> new Iterator<>() {
			long i;

			public boolean hasNext() { return i < total; }

			public BlockPos next() {
				if (i >= total) throw new NoSuchElementException();
				long n = i++;
				// Each step yields a new position in this stub, while Minecraft reuses one mutable
				// position, so callers there must copy it with immutable().
				return new BlockPos(x0 + (int) (n % sx), y0 + (int) (n / sx % sy), z0 + (int) (n / sx / sy));
			}
		};
	}

	public String toShortString() { return x + ", " + y + ", " + z; }
}
