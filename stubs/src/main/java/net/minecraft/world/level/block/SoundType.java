// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.SoundType: the sound set of a block (named only).
package net.minecraft.world.level.block;

public record SoundType(String name) {
	public static final SoundType WOOD = new SoundType("wood");
}
