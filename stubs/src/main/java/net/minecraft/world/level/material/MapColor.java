// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.material.MapColor: a block's colour on maps.
package net.minecraft.world.level.material;

public record MapColor(int id, int col) {
	public static final MapColor GRASS = new MapColor(1, 0x7FB238);
	public static final MapColor STONE = new MapColor(11, 0x707070);
	public static final MapColor WOOD = new MapColor(13, 0x8F7748);
	public static final MapColor DIRT = new MapColor(10, 0x976D4D);
	public static final MapColor PLANT = new MapColor(7, 0x007C00);
}
