// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.RenderType (a named render layer).
package net.minecraft.client.renderer;

/**
 * Only two bare named layers, unlike Minecraft's many.
 */
public final class RenderType {
	private static final RenderType TRANSLUCENT = new RenderType("translucent"), LINES = new RenderType("lines");
	private final String name;

	private RenderType(String name) {
		this.name = name;
	}

	public static RenderType translucent() {
		return TRANSLUCENT;
	}

	public static RenderType lines() {
		return LINES;
	}

	@Override
	public String toString() {
		return name;
	}
}
