// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.LevelRenderer (line boxes, light lookup).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class LevelRenderer {
	// The 12 edges of a box as pairs of corners; corner bits: 1 = max x, 2 = max y, 4 = max z.
	private static final int[] EDGES = {0, 1, 2, 3, 4, 5, 6, 7, 0, 2, 1, 3, 4, 6, 5, 7, 0, 4, 1, 5, 2, 6, 3, 7};

	public static void renderLineBox(PoseStack poseStack, VertexConsumer buffer, double minX, double minY, double minZ,
									 double maxX, double maxY, double maxZ, float r, float g, float b, float a) {
		PoseStack.Pose pose = poseStack.last();
		for (int e = 0; e < EDGES.length; e += 2) {
			int c0 = EDGES[e], c1 = EDGES[e + 1], d = c0 ^ c1;
			for (int c : new int[]{c0, c1}) {
				buffer.addVertex(pose, (float) ((c & 1) != 0 ? maxX : minX), (float) ((c & 2) != 0 ? maxY : minY),
								(float) ((c & 4) != 0 ? maxZ : minZ))
						.setColor(r, g, b, a)
						.setNormal(d & 1, (d >> 1) & 1, (d >> 2) & 1);
			}
		}
	}

	/** Packed light (sky 15 << 20 | block << 4): block light is the brightest emission at or next to pos, less 1 per step. */
	public static int getLightColor(Level level, BlockPos pos) {
		int block = level.getBlockState(pos).getLightEmission();
		for (Direction d : Direction.values()) {
			block = Math.max(block, level.getBlockState(pos.relative(d)).getLightEmission() - 1);
		}
		// Sky light is fixed at 15 here; Minecraft reads both sky and block light from the level.
		return 15 << 20 | block << 4;
	}
}
