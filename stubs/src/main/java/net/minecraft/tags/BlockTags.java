// Stand-in for Minecraft 1.21.1's net.minecraft.tags.BlockTags: the block tag keys the mod and the vanilla content use.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Only a few of the vanilla block tag keys are defined here; the public class has many more, such
 * as MINEABLE_WITH_PICKAXE.
 */
public final class BlockTags {
	public static final TagKey<Block> ALL_SIGNS = create("all_signs");
	public static final TagKey<Block> BANNERS = create("banners");
	public static final TagKey<Block> BEDS = create("beds");
	public static final TagKey<Block> CANDLES = create("candles");
	public static final TagKey<Block> CROPS = create("crops");
	public static final TagKey<Block> DIRT = create("dirt");
	public static final TagKey<Block> DOORS = create("doors");
	public static final TagKey<Block> FLOWERS = create("flowers");
	public static final TagKey<Block> FLOWER_POTS = create("flower_pots");
	public static final TagKey<Block> ICE = create("ice");
	public static final TagKey<Block> LEAVES = create("leaves");
	public static final TagKey<Block> LOGS = create("logs");
	public static final TagKey<Block> PLANKS = create("planks");
	public static final TagKey<Block> RAILS = create("rails");
	public static final TagKey<Block> REPLACEABLE_BY_TREES = create("replaceable_by_trees");
	public static final TagKey<Block> SAPLINGS = create("saplings");
	public static final TagKey<Block> SNOW = create("snow");
	public static final TagKey<Block> STAIRS = create("stairs");
	public static final TagKey<Block> WOODEN_DOORS = create("wooden_doors");
	public static final TagKey<Block> WOODEN_STAIRS = create("wooden_stairs");
	public static final TagKey<Block> WOOL_CARPETS = create("wool_carpets");

	private static TagKey<Block> create(String name) {
		return TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name));
	}
}
