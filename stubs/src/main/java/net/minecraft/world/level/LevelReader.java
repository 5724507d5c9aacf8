// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.LevelReader: read access to a world.
package net.minecraft.world.level;

public interface LevelReader {
}
