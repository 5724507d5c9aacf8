// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.BlockState: a block with property values (canonical objects).
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState extends BlockBehaviour.BlockStateBase {
	private record Raw(ResourceLocation name, Map<String, String> properties) {
	}

	private static final Codec<Raw> RAW = RecordCodecBuilder.create(i -> i.group(
			ResourceLocation.CODEC.fieldOf("Name").forGetter(Raw::name),
			Codec.unboundedMap(Codec.STRING, Codec.STRING).optionalFieldOf("Properties", Map.of()).forGetter(Raw::properties)
	).apply(i, Raw::new));

	/** {"Name": "minecraft:oak_door", "Properties": {"facing": "north", "half": "upper"}}; Properties left out when none. */
	public static final Codec<BlockState> CODEC = RAW.comapFlatMap(BlockState::fromRaw, BlockState::toRaw);

	public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
		super(owner, values);
	}

	@Override
	protected BlockState asState() { return this; }

	private static DataResult<BlockState> fromRaw(Raw raw) {
		if (!BuiltInRegistries.BLOCK.containsKey(raw.name()))
			return DataResult.error(() -> "Unknown block: " + raw.name());
		BlockState state = BuiltInRegistries.BLOCK.get(raw.name()).defaultBlockState();
		for (Map.Entry<String, String> e : raw.properties().entrySet()) {
			Property<?> p = state.getBlock().getStateDefinition().getProperty(e.getKey());
			if (p == null)
				continue;
			BlockState next = with(state, p, e.getValue());
			// A value the property lacks fails the whole decode here; the game instead logs an
			// error and keeps that property's default value.
			if (next == null)
				return DataResult.error(() -> "Bad value " + e.getValue() + " for " + e.getKey() + " of " + raw.name());
			state = next;
		}
		return DataResult.success(state);
	}

	private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> p, String value) {
		return p.getValue(value).map(v -> state.setValue(p, v)).orElse(null);
	}

	private static Raw toRaw(BlockState state) {
		Map<String, String> props = new LinkedHashMap<>();
		state.getValues().forEach((p, v) -> props.put(p.getName(), name(p, v)));
		return new Raw(BuiltInRegistries.BLOCK.getKey(state.getBlock()), props);
	}
}
