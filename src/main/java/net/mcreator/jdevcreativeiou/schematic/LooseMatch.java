package net.mcreator.jdevcreativeiou.schematic;

import java.util.List;
import java.util.Optional;

import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Identifies material groups (planks, logs…) where any member is charged
 * as any other, based on item tags.
 */
public final class LooseMatch {

    private LooseMatch() {
    }

    /** The item tags loosening relies on. */
    private static final List<TagKey<Item>> TAGS = List.of(
            ItemTags.PLANKS,
            ItemTags.LOGS,
            ItemTags.WOODEN_SLABS,
            ItemTags.WOODEN_STAIRS,
            ItemTags.WOODEN_FENCES,
            ItemTags.WOODEN_DOORS,
            ItemTags.WOODEN_TRAPDOORS,
            ItemTags.WOODEN_BUTTONS,
            ItemTags.WOODEN_PRESSURE_PLATES,
            ItemTags.SAPLINGS,
            ItemTags.LEAVES,
            ItemTags.WOOL,
            ItemTags.WOOL_CARPETS,
            ItemTags.STONE_BRICKS,
            ItemTags.TERRACOTTA,
            ItemTags.SLABS,
            ItemTags.STAIRS,
            ItemTags.WALLS,
            ItemTags.FENCES);

    /** The first loosening tag containing {@code item}. */
    public static Optional<TagKey<Item>> tagFor(Item item) {
        // Air is never loosened, even if a tag were to include it.
        if (item == Items.AIR) {
            return Optional.empty();
        }
        for (TagKey<Item> tag : TAGS) {
            if (item.getDefaultInstance().is(tag)) {
                return Optional.of(tag);
            }
        }
        return Optional.empty();
    }

    /** True when {@code offered} may be charged as {@code required}. */
    public static boolean matches(Item required, Item offered) {
        if (required == offered) {
            return true;
        }
        // Only the required item's tag is used, so matching is one-way. A required stone slab
        // (SLABS) accepts an oak slab, but a required oak slab (WOODEN_SLABS) rejects a stone
        // slab.
        Optional<TagKey<Item>> tag = tagFor(required);
        return tag.isPresent() && offered.getDefaultInstance().is(tag.get());
    }

    public static boolean isLoosenable(Item item) {
        return tagFor(item).isPresent();
    }
}
