// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.block.BlockRenderDispatcher (block geometry as a unit cube).
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class BlockRenderDispatcher {
	/** Emits the 6 faces (4 white vertices each) of a unit cube at the pose; air has no shape and emits nothing. */
	public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int packedLight,
								  int packedOverlay, ModelData modelData, RenderType renderType) {
		if (state.isAir()) {
			return;
		}
		// modelData is ignored here, whereas NeoForge hands it to the block's baked model.
		VertexConsumer buffer = buffers.getBuffer(renderType);
		PoseStack.Pose pose = poseStack.last();
		for (Direction face : Direction.values()) {
			int nx = face.getStepX(), ny = face.getStepY(), nz = face.getStepZ();
			// Fixed coordinate on the face's axis; the other two run round the square.
			for (int i = 0; i < 4; i++) {
				float s = i == 1 || i == 2 ? 1 : 0, t = i >= 2 ? 1 : 0;
				float x = nx != 0 ? (nx > 0 ? 1 : 0) : s;
				float y = ny != 0 ? (ny > 0 ? 1 : 0) : (nx != 0 ? s : t);
				float z = nz != 0 ? (nz > 0 ? 1 : 0) : t;
				buffer.addVertex(pose, x, y, z).setColor(255, 255, 255, 255).setUv(s, t)
						.setOverlay(packedOverlay).setLight(packedLight).setNormal(nx, ny, nz);
			}
		}
	}
}
