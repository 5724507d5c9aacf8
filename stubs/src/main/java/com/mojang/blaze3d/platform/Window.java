// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.platform.Window (a window of fixed GUI-scaled size).
package com.mojang.blaze3d.platform;

public class Window {
	private final int width;
	private final int height;

	/**
	 * Sizes are fixed here; Minecraft's window recomputes them on resize.
	 */
	public Window(int guiScaledWidth, int guiScaledHeight) {
		width = guiScaledWidth;
		height = guiScaledHeight;
	}

	public int getGuiScaledWidth() {
		return width;
	}

	public int getGuiScaledHeight() {
		return height;
	}
}
