package net.mcreator.jdevcreativeiou.schematic;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/**
 * A parsed schematic: dimensions plus a flat list of blocks relative to the
 * build origin.
 */
public record SchematicData(String name, BlockPos size, List<SchematicBlockEntry> blocks) {

    /**
     * Decoding does not check that block positions lie within size. rotatePos assumes each
     * coordinate is in [0, size).
     */
    public static final Codec<SchematicData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.STRING.fieldOf("name").forGetter(SchematicData::name),
                    BlockPos.CODEC.fieldOf("size").forGetter(SchematicData::size),
                    SchematicBlockEntry.CODEC.listOf().fieldOf("blocks").forGetter(SchematicData::blocks)
            ).apply(instance, SchematicData::new));

    public SchematicData withName(String newName) {
        return new SchematicData(newName, size, blocks);
    }

    /**
     * The blocks actually built and charged for, with the player's disabled
     * block groups (flowers, foliage, …) removed.
     */
    public List<SchematicBlockEntry> effectiveBlocks(SchematicFilters filters) {
        if (filters.disabledGroups().isEmpty()) {
            // With no groups disabled, this returns the record's own list rather than a new one.
            return blocks;
        }
        List<SchematicBlockEntry> kept = new ArrayList<>(blocks.size());
        for (SchematicBlockEntry entry : blocks) {
            if (!BlockGroups.isRemoved(entry.state(), filters)) {
                kept.add(entry);
            }
        }
        return kept;
    }

    /** The charged-material cost for a build configured by {@code filters}. */
    public Map<Item, Integer> materialCost(SchematicFilters filters) {
        Map<Item, Integer> cost = new LinkedHashMap<>();
        for (SchematicBlockEntry entry : effectiveBlocks(filters)) {
            // The LinkedHashMap keeps items in first-seen order, and each charged block adds 1. A
            // door is counted once, on its lower half.
            chargeItem(entry.state()).ifPresent(item -> cost.merge(item, 1, Integer::sum));
        }
        return cost;
    }

    /**
     * The single item charged for {@code state}, or empty when the placement is
     * free: blocks without an item, and the dependent half (upper door half /
     * bed head) of a two-block block.
     */
    public static Optional<Item> chargeItem(BlockState state) {
        // This check comes before the item lookup so the upper door half and the bed head cost
        // nothing. Their other half pays.
        if (isSecondHalf(state)) {
            return Optional.empty();
        }
        Item item = state.getBlock().asItem();
        return item == Items.AIR ? Optional.empty() : Optional.of(item);
    }

    /** True for the dependent half of a two-block block. */
    private static boolean isSecondHalf(BlockState state) {
        if (state.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)
                && state.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) == DoubleBlockHalf.UPPER) {
            return true;
        }
        return state.hasProperty(BlockStateProperties.BED_PART)
                && state.getValue(BlockStateProperties.BED_PART) == BedPart.HEAD;
    }

    /** Number of effective blocks that have no obtainable item. */
    public int unobtainableCount(SchematicFilters filters) {
        int count = 0;
        for (SchematicBlockEntry entry : effectiveBlocks(filters)) {
            // This mirrors chargeItem, so a dependent half with no item is not counted alongside
            // its partner.
            if (!isSecondHalf(entry.state()) && entry.state().getBlock().asItem() == Items.AIR) {
                count++;
            }
        }
        return count;
    }

    /** Registry key of {@code item} as a string. */
    public static String keyOf(Item item) {
        return BuiltInRegistries.ITEM.getKey(item).toString();
    }

    /**
     * World position of {@code entry} when the schematic is rotated and placed
     * at {@code origin}.
     */
    public BlockPos worldPos(SchematicBlockEntry entry, BlockPos origin, Rotation rotation) {
        return origin.offset(rotatePos(entry.relativePos(), size, rotation));
    }

    /** Rotates one relative position within a box of the given size. */
    public static BlockPos rotatePos(BlockPos pos, BlockPos size, Rotation rotation) {
        // Example: size (3,1,2), pos (0,0,0), CLOCKWISE_90 gives (2-1-0, 0, 0) = (1,0,0), which
        // lies inside rotatedSize (2,1,3).
        return switch (rotation) {
            case NONE -> pos;
            case CLOCKWISE_90 -> new BlockPos(size.getZ() - 1 - pos.getZ(), pos.getY(), pos.getX());
            case CLOCKWISE_180 -> new BlockPos(size.getX() - 1 - pos.getX(), pos.getY(), size.getZ() - 1 - pos.getZ());
            case COUNTERCLOCKWISE_90 -> new BlockPos(pos.getZ(), pos.getY(), size.getX() - 1 - pos.getX());
        };
    }

    /**
     * The state a block is actually placed with: the schematic state, rotated,
     * and swapped for the paid item's own block when a substitution exists,
     * keeping every state property the replacement shares.
     */
    public static BlockState placedState(SchematicBlockEntry entry, Rotation rotation, Map<Item, Item> substitutions) {
        // The state is rotated here as well as the position, so facing properties turn with the
        // build.
        BlockState state = entry.state().rotate(rotation);
        // The lookup uses the schematic's own block, because rotating never changes the block.
        Item required = entry.state().getBlock().asItem();
        Item paid = substitutions.get(required);
        if (paid == null || paid == required) {
            return state;
        }
        Block replacement = Block.byItem(paid);
        // A paid item without a block keeps the schematic block. withPropertiesOf copies only the
        // properties both blocks share, and the rest stay at the replacement's defaults.
        return replacement == Blocks.AIR ? state : replacement.withPropertiesOf(state);
    }

    /** The schematic size as seen after rotating by {@code rotation}. */
    public BlockPos rotatedSize(Rotation rotation) {
        // Quarter turns swap x and z. For example, (3,1,2) becomes (2,1,3).
        return switch (rotation) {
            case NONE, CLOCKWISE_180 -> size;
            case CLOCKWISE_90, COUNTERCLOCKWISE_90 -> new BlockPos(size.getZ(), size.getY(), size.getX());
        };
    }
}
