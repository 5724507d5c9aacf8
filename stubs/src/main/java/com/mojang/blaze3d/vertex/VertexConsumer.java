// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.vertex.VertexConsumer (receives vertices).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
	VertexConsumer addVertex(float x, float y, float z);

	VertexConsumer setColor(int r, int g, int b, int a);

	VertexConsumer setUv(float u, float v);

	VertexConsumer setUv1(int u, int v);

	VertexConsumer setUv2(int u, int v);

	VertexConsumer setNormal(float x, float y, float z);

	default VertexConsumer setColor(float r, float g, float b, float a) {
		return setColor(Math.round(r * 255), Math.round(g * 255), Math.round(b * 255), Math.round(a * 255));
	}

	/**
	 * Adds the pose's offset; Minecraft instead transforms the point by the pose matrix.
	 */
	default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
		return addVertex(pose.x() + x, pose.y() + y, pose.z() + z);
	}

	default VertexConsumer setLight(int packedLight) {
		return setUv2(packedLight & 0xFFFF, packedLight >>> 16);
	}

	default VertexConsumer setOverlay(int packedOverlay) {
		return setUv1(packedOverlay & 0xFFFF, packedOverlay >>> 16);
	}
}
