// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.Items: the block items of the vanilla blocks here, with item tags.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
	public static final Item AIR = block(Blocks.AIR);
	public static final Item STONE = block(Blocks.STONE);
	public static final Item GRASS_BLOCK = block(Blocks.GRASS_BLOCK);
	public static final Item DIRT = block(Blocks.DIRT);
	public static final Item COARSE_DIRT = block(Blocks.COARSE_DIRT);
	public static final Item PODZOL = block(Blocks.PODZOL);
	public static final Item DIRT_PATH = block(Blocks.DIRT_PATH);
	public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS);
	public static final Item SPRUCE_PLANKS = block(Blocks.SPRUCE_PLANKS);
	public static final Item BIRCH_PLANKS = block(Blocks.BIRCH_PLANKS);
	public static final Item OAK_LOG = block(Blocks.OAK_LOG);
	public static final Item OAK_LEAVES = block(Blocks.OAK_LEAVES);
	public static final Item OAK_SAPLING = block(Blocks.OAK_SAPLING);
	public static final Item POPPY = block(Blocks.POPPY);
	public static final Item DANDELION = block(Blocks.DANDELION);
	public static final Item SHORT_GRASS = block(Blocks.SHORT_GRASS);
	public static final Item TORCH = block(Blocks.TORCH);
	public static final Item OAK_STAIRS = block(Blocks.OAK_STAIRS);
	public static final Item OAK_DOOR = block(Blocks.OAK_DOOR);
	public static final Item RED_BED = block(Blocks.RED_BED, new Item.Properties().stacksTo(1));

	static {
		// Tags are filled in code with just these items, while Minecraft loads item tags from data
		// packs.
		tag(ItemTags.PLANKS, OAK_PLANKS, SPRUCE_PLANKS, BIRCH_PLANKS);
		tag(ItemTags.LOGS, OAK_LOG);
		tag(ItemTags.LEAVES, OAK_LEAVES);
		tag(ItemTags.SAPLINGS, OAK_SAPLING);
		tag(ItemTags.FLOWERS, POPPY, DANDELION);
		tag(ItemTags.STAIRS, OAK_STAIRS);
		tag(ItemTags.WOODEN_STAIRS, OAK_STAIRS);
		tag(ItemTags.DOORS, OAK_DOOR);
		tag(ItemTags.WOODEN_DOORS, OAK_DOOR);
		tag(ItemTags.BEDS, RED_BED);
	}

	private static Item block(Block block) { return block(block, new Item.Properties()); }

	// Registered under the block's id.
	private static Item block(Block block, Item.Properties properties) {
		// Every item here is a plain BlockItem, while Minecraft uses AirItem for air,
		// StandingAndWallBlockItem for the torch, DoubleHighBlockItem for the door and BedItem for
		// the bed.
		return Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, properties));
	}

	private static void tag(TagKey<Item> tag, Item... items) {
		for (Item i : items)
			BuiltInRegistries.ITEM.addToTag(tag, i);
	}
}
