// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.Blocks: a handful of vanilla blocks and their tags.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.MapColor;

public final class Blocks {
	public static final Block AIR = reg("air", Properties.of().air());
	public static final Block STONE = reg("stone", Properties.of().mapColor(MapColor.STONE).strength(1.5F, 6F));
	public static final Block GRASS_BLOCK = reg("grass_block", Properties.of().mapColor(MapColor.GRASS).strength(0.6F));
	public static final Block DIRT = reg("dirt", Properties.of().mapColor(MapColor.DIRT).strength(0.5F));
	public static final Block COARSE_DIRT = reg("coarse_dirt", Properties.of().mapColor(MapColor.DIRT).strength(0.5F));
	public static final Block PODZOL = reg("podzol", Properties.of().mapColor(MapColor.DIRT).strength(0.5F));
	public static final Block DIRT_PATH = reg("dirt_path", Properties.of().mapColor(MapColor.DIRT).strength(0.65F));
	public static final Block OAK_PLANKS = reg("oak_planks", wood());
	public static final Block SPRUCE_PLANKS = reg("spruce_planks", wood());
	public static final Block BIRCH_PLANKS = reg("birch_planks", wood());
	public static final Block OAK_LOG = reg("oak_log", wood());
	public static final Block OAK_LEAVES = reg("oak_leaves", Properties.of().mapColor(MapColor.PLANT).strength(0.2F));
	public static final Block OAK_SAPLING = reg("oak_sapling", plant());
	public static final Block POPPY = reg("poppy", plant());
	public static final Block DANDELION = reg("dandelion", plant());
	public static final Block SHORT_GRASS = reg("short_grass", Properties.of().mapColor(MapColor.PLANT).replaceable());
	public static final Block TORCH = reg("torch", Properties.of().lightLevel(s -> 14));
	public static final Block OAK_STAIRS = reg("oak_stairs", withProperties(wood(), BlockStateProperties.HORIZONTAL_FACING));
	public static final Block OAK_DOOR = reg("oak_door", withProperties(wood().strength(3F),
			BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.DOUBLE_BLOCK_HALF));
	public static final Block RED_BED = reg("red_bed", withProperties(wood().strength(0.2F),
			BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.BED_PART));
	public static final Block FIRE = reg("fire", Properties.of().replaceable().lightLevel(s -> 15));

	static {
		// Air's default state takes id 0 as in Minecraft, but later states get ids in order of
		// first use rather than registration order.
		Block.getId(AIR.defaultBlockState());
		// Tags are filled in code with only these blocks, while Minecraft loads block tags from
		// data packs.
		tag(BlockTags.DIRT, DIRT, GRASS_BLOCK, COARSE_DIRT, PODZOL);
		tag(BlockTags.PLANKS, OAK_PLANKS, SPRUCE_PLANKS, BIRCH_PLANKS);
		tag(BlockTags.LOGS, OAK_LOG);
		tag(BlockTags.LEAVES, OAK_LEAVES);
		tag(BlockTags.SAPLINGS, OAK_SAPLING);
		tag(BlockTags.FLOWERS, POPPY, DANDELION);
		tag(BlockTags.REPLACEABLE_BY_TREES, SHORT_GRASS, OAK_LEAVES);
		tag(BlockTags.STAIRS, OAK_STAIRS);
		tag(BlockTags.WOODEN_STAIRS, OAK_STAIRS);
		tag(BlockTags.DOORS, OAK_DOOR);
		tag(BlockTags.WOODEN_DOORS, OAK_DOOR);
		tag(BlockTags.BEDS, RED_BED);
	}

	private static Properties wood() { return Properties.of().mapColor(MapColor.WOOD).strength(2F, 3F); }

	private static Properties plant() { return Properties.of().mapColor(MapColor.PLANT); }

	// A block with the given properties; doors default to the lower half and beds to the foot, as in the game.
	private static Block withProperties(Properties properties, Property<?>... props) {
		// This is a plain Block, not StairBlock, DoorBlock or BedBlock, so it lacks properties
		// such as stair shape, door hinge, open and powered, and bed occupied.
		Block block = new Block(properties) {
			@Override
			protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
				builder.add(props);
			}
		};
		BlockState state = block.defaultBlockState();
		if (state.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF))
			state = state.setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.LOWER);
		if (state.hasProperty(BlockStateProperties.BED_PART))
			state = state.setValue(BlockStateProperties.BED_PART, BedPart.FOOT);
		block.registerDefaultState(state);
		return block;
	}

	private static Block reg(String name, Block block) {
		return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
	}

	private static Block reg(String name, Properties properties) { return reg(name, new Block(properties)); }

	private static void tag(TagKey<Block> tag, Block... blocks) {
		for (Block b : blocks)
			BuiltInRegistries.BLOCK.addToTag(tag, b);
	}
}
