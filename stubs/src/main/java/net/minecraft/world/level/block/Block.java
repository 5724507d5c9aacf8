// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.Block: a block type with its states and item form.
package net.minecraft.world.level.block;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

public class Block extends BlockBehaviour implements ItemLike {
	public static final int UPDATE_CLIENTS = 2;
	public static final int UPDATE_ALL = 3;

	// State ids, handed out in order of first use.
	private static final List<BlockState> BY_ID = new ArrayList<>();
	private static final Map<BlockState, Integer> IDS = new IdentityHashMap<>();

	protected final StateDefinition<Block, BlockState> stateDefinition;
	private BlockState defaultState;
	private Item item;

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		createBlockStateDefinition(builder);
		stateDefinition = builder.create(values -> new BlockState(this, values));
		defaultState = stateDefinition.any();
	}

	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
	}

	protected final void registerDefaultState(BlockState state) { defaultState = state; }

	public final BlockState defaultBlockState() { return defaultState; }

	public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }

	public static synchronized int getId(BlockState state) {
		return IDS.computeIfAbsent(state, s -> {
			BY_ID.add(s);
			return BY_ID.size() - 1;
		});
	}

	public static synchronized BlockState stateById(int id) {
		return id >= 0 && id < BY_ID.size() ? BY_ID.get(id) : Blocks.AIR.defaultBlockState();
	}

	/** The registered BlockItem of this block, else air. */
	@Override
	public Item asItem() {
		if (item == null)
			for (Item i : BuiltInRegistries.ITEM)
				if (i instanceof BlockItem b && b.getBlock() == this)
					item = i;
		return item == null ? Items.AIR : item;
	}

	public static Block byItem(Item item) {
		return item instanceof BlockItem b ? b.getBlock() : Blocks.AIR;
	}

	/**
	 * Drops what the broken block leaves. A block outside the minecraft namespace drops the item entries of the pools
	 * of its loot table, data/<namespace>/loot_table/blocks/<path>.json; a vanilla block drops its own item.
	 */
	public static void dropResources(BlockState state, Level level, BlockPos pos) {
		ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
		List<Item> drops = new ArrayList<>();
		// Vanilla blocks here always drop their own item, while Minecraft runs their loot tables,
		// so grass block gives dirt and leaves give nothing without shears.
		if (id.getNamespace().equals("minecraft"))
			drops.add(state.getBlock().asItem());
		else
			try (InputStream in = Block.class.getClassLoader().getResourceAsStream("data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json")) {
				// Each item entry of each pool drops once here, ignoring rolls, weights,
				// conditions and functions, and skipping other entry types, unlike Minecraft's
				// loot table evaluation.
				if (in != null)
					for (JsonElement pool : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("pools"))
						for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries"))
							if (entry.getAsJsonObject().get("type").getAsString().equals("minecraft:item"))
								BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(entry.getAsJsonObject().get("name").getAsString())).ifPresent(drops::add);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		// Drops spawn at the exact block centre and on client levels too, while Minecraft drops
		// only in a server level and adds a random offset through popResource.
		for (Item item : drops)
			if (item != Items.AIR)
				level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, new ItemStack(item)));
	}

	/** Where the other half of a door or bed stands; null for a block of one piece. */
	public static BlockPos otherHalf(BlockState state, BlockPos pos) {
		// Minecraft's Block has no such helper, since DoorBlock and BedBlock place their second
		// half in setPlacedBy.
		if (state.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF))
			return state.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) == DoubleBlockHalf.LOWER ? pos.above() : pos.below();
		if (!state.hasProperty(BlockStateProperties.BED_PART))
			return null;
		Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
		return pos.relative(state.getValue(BlockStateProperties.BED_PART) == BedPart.FOOT ? facing : facing.getOpposite());
	}

	/** The state of the other half of a door or bed. */
	public static BlockState otherHalfState(BlockState state) {
		return state.hasProperty(BlockStateProperties.BED_PART)
				? state.setValue(BlockStateProperties.BED_PART, state.getValue(BlockStateProperties.BED_PART) == BedPart.FOOT ? BedPart.HEAD : BedPart.FOOT)
				: state.setValue(BlockStateProperties.DOUBLE_BLOCK_HALF,
						state.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) == DoubleBlockHalf.LOWER ? DoubleBlockHalf.UPPER : DoubleBlockHalf.LOWER);
	}

	public String getDescriptionId() {
		ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
		return id == null ? "block.unregistered" : "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
	}

	public MutableComponent getName() { return Component.translatable(getDescriptionId()); }

	/** This block's default state with every property it shares with the given state copied over. */
	public BlockState withPropertiesOf(BlockState from) {
		BlockState state = defaultBlockState();
		for (Property<?> p : from.getProperties())
			if (state.hasProperty(p))
				state = copy(state, from, p);
		return state;
	}

	private static <T extends Comparable<T>> BlockState copy(BlockState to, BlockState from, Property<T> p) {
		return to.setValue(p, from.getValue(p));
	}

	@Override
	public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
