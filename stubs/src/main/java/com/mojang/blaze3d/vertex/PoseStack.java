// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.vertex.PoseStack (a stack of translations).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
	/**
	 * Holds only an offset; Minecraft's Pose holds pose and normal matrices.
	 */
	public record Pose(float x, float y, float z) {
	}

	private final Deque<Pose> stack = new ArrayDeque<>();

	public PoseStack() {
		stack.push(new Pose(0, 0, 0));
	}

	public void pushPose() {
		stack.push(last());
	}

	public void popPose() {
		if (stack.size() == 1) {
			throw new IllegalStateException("popPose without pushPose");
		}
		stack.pop();
	}

	public Pose last() {
		return stack.peek();
	}

	public void translate(float x, float y, float z) {
		Pose p = stack.pop();
		stack.push(new Pose(p.x() + x, p.y() + y, p.z() + z));
	}
}
