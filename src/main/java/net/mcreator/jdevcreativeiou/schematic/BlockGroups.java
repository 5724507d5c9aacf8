package net.mcreator.jdevcreativeiou.schematic;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.mcreator.jdevcreativeiou.config.JDevCreativeIOUConfig;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Built-in groups of blocks (flowers, foliage, leaves…) the player can strip from
 * a build in bulk. Group membership is derived from block tags, with a few
 * predicate-based groups for concepts that have no tag (ground surfaces,
 * functional blocks, light sources).
 */
public final class BlockGroups {

    private BlockGroups() {
    }

    /**
     * A group is a stable {@code id}, a display {@code label}, and a membership
     * test. The test is a predicate — not a tag — so config customisation can
     * extend a group with extra blocks from any mod.
     */
    public record Group(String id, String label, Predicate<BlockState> test) {
    }

    /**
     * The tag is checked at test time, so tag changes from data packs apply without rebuilding the
     * group list.
     */
    private static Group tagged(String id, String label, TagKey<Block> tag) {
        return new Group(id, label, state -> state.is(tag));
    }

    /** The built-in groups. */
    private static final List<Group> BUILT_IN = List.of(
            // Flora
            tagged("flowers", "Flowers", BlockTags.FLOWERS),
            tagged("foliage", "Grass and Foliage", BlockTags.REPLACEABLE_BY_TREES),
            tagged("saplings", "Saplings", BlockTags.SAPLINGS),
            tagged("leaves", "Leaves", BlockTags.LEAVES),
            tagged("crops", "Crops", BlockTags.CROPS),
            // Surface
            new Group("ground", "Dirt and Grass Blocks", state -> state.is(BlockTags.DIRT)
                    || state.is(Blocks.DIRT_PATH) || state.is(Blocks.PODZOL) || state.is(Blocks.COARSE_DIRT)),
            tagged("carpets", "Carpets", BlockTags.WOOL_CARPETS),
            // Furniture and decoration
            tagged("beds", "Beds", BlockTags.BEDS),
            tagged("signs", "Signs", BlockTags.ALL_SIGNS),
            tagged("banners", "Banners", BlockTags.BANNERS),
            tagged("candles", "Candles", BlockTags.CANDLES),
            tagged("flower_pots", "Flower Pots", BlockTags.FLOWER_POTS),
            // Structure and terrain
            tagged("rails", "Rails", BlockTags.RAILS),
            tagged("snow", "Snow", BlockTags.SNOW),
            tagged("ice", "Ice", BlockTags.ICE),
            // Special classes
            new Group("functional", "Functional Blocks", BlockBehaviour.BlockStateBase::hasBlockEntity),
            new Group("lights", "Light Sources", state -> state.getLightEmission() > 0));

    /**
     * Read and written only inside the synchronized methods. Config is read again only after
     * invalidate.
     */
    private static List<Group> cached;

    /**
     * The effective group list: built-ins, extended by the config's
     * {@code groupAdditions}, plus the config's {@code customGroups}.
     */
    public static synchronized List<Group> all() {
        if (cached == null) {
            cached = build();
        }
        return cached;
    }

    /** Call after a config change to rebuild the group list next access. */
    public static synchronized void invalidate() {
        cached = null;
    }

    private static List<Group> build() {
        // BUILT_IN is an immutable List.of, so it is copied before applyAdditions replaces entries
        // with set.
        List<Group> groups = new ArrayList<>(BUILT_IN);
        applyAdditions(groups);
        // Custom groups are appended after the additions run. An addition that names a custom
        // group's id therefore matches nothing.
        groups.addAll(customGroups());
        return groups;
    }

    /** Extends an existing group with extra blocks, by group id. */
    private static void applyAdditions(List<Group> groups) {
        for (String line : JDevCreativeIOUConfig.groupAdditions()) {
            int eq = line.indexOf('=');
            // A result of -1 means there is no '=', and 0 means the id is empty; both lines are
            // skipped. For example, "flowers=minecraft:dead_bush" targets "flowers".
            if (eq <= 0) {
                continue;
            }
            String targetId = line.substring(0, eq).trim();
            Set<Block> extra = parseBlocks(line.substring(eq + 1));
            if (extra.isEmpty()) {
                continue;
            }
            // Every group with the id is extended, not just the first. Several lines for one id
            // stack up.
            for (int i = 0; i < groups.size(); i++) {
                Group group = groups.get(i);
                if (group.id().equals(targetId)) {
                    // The original test runs first. The extra blocks are matched by block, so
                    // every state of those blocks counts.
                    Predicate<BlockState> combined = group.test().or(state -> extra.contains(state.getBlock()));
                    groups.set(i, new Group(group.id(), group.label(), combined));
                }
            }
        }
    }

    /** Builds new groups from {@code id;Label;mod:block,mod:block} lines. */
    private static List<Group> customGroups() {
        List<Group> result = new ArrayList<>();
        for (String line : JDevCreativeIOUConfig.customGroups()) {
            // The limit of 3 leaves any further ';' inside the block list, where that token then
            // fails to parse. For example, "mine;My Blocks;minecraft:stone,minecraft:dirt" gives
            // three parts.
            String[] parts = line.split(";", 3);
            if (parts.length != 3) {
                continue;
            }
            String id = parts[0].trim();
            String label = parts[1].trim();
            Set<Block> blocks = parseBlocks(parts[2]);
            if (id.isEmpty() || blocks.isEmpty()) {
                continue;
            }
            // An empty label falls back to the id. A custom id equal to a built-in id makes byId
            // return the built-in, while isRemoved still checks both.
            result.add(new Group(id, label.isEmpty() ? id : label, state -> blocks.contains(state.getBlock())));
        }
        return result;
    }

    /** Parses a comma-separated list of block ids, ignoring unknown entries. */
    private static Set<Block> parseBlocks(String csv) {
        Set<Block> blocks = new HashSet<>();
        for (String token : csv.split(",")) {
            String key = token.trim();
            if (key.isEmpty()) {
                continue;
            }
            // tryParse returns null for a malformed id. An id without a namespace resolves under
            // "minecraft". Ids that parse but are not registered are dropped silently.
            ResourceLocation id = ResourceLocation.tryParse(key);
            if (id != null) {
                BuiltInRegistries.BLOCK.getOptional(id).ifPresent(blocks::add);
            }
        }
        return blocks;
    }

    public static Optional<Group> byId(String id) {
        return all().stream().filter(group -> group.id().equals(id)).findFirst();
    }

    /** True when {@code state} belongs to any group currently disabled. */
    public static boolean isRemoved(BlockState state, SchematicFilters filters) {
        for (Group group : all()) {
            // A block in several groups is removed as soon as any one of them is disabled.
            if (filters.isGroupDisabled(group.id()) && group.test().test(state)) {
                return true;
            }
        }
        return false;
    }

    /** The groups that have at least one block state inside {@code schematic}. */
    public static List<Group> presentIn(SchematicData schematic) {
        // States are deduplicated so each group test runs once per distinct state, not once per
        // placed block.
        Set<BlockState> distinct = new HashSet<>();
        for (SchematicBlockEntry entry : schematic.blocks()) {
            distinct.add(entry.state());
        }
        return all().stream().filter(group -> distinct.stream().anyMatch(group.test())).toList();
    }
}
