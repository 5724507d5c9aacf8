// Stand-in for Minecraft 1.21.1's net.minecraft.tags.ItemTags: the item tag keys the mod and the vanilla content use.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Only a few of the vanilla item tag keys are defined here; the public class has many more, such
 * as BOATS.
 */
public final class ItemTags {
	public static final TagKey<Item> BEDS = create("beds");
	public static final TagKey<Item> DOORS = create("doors");
	public static final TagKey<Item> FENCES = create("fences");
	public static final TagKey<Item> FLOWERS = create("flowers");
	public static final TagKey<Item> LEAVES = create("leaves");
	public static final TagKey<Item> LOGS = create("logs");
	public static final TagKey<Item> PLANKS = create("planks");
	public static final TagKey<Item> SAPLINGS = create("saplings");
	public static final TagKey<Item> SLABS = create("slabs");
	public static final TagKey<Item> STAIRS = create("stairs");
	public static final TagKey<Item> STONE_BRICKS = create("stone_bricks");
	public static final TagKey<Item> TERRACOTTA = create("terracotta");
	public static final TagKey<Item> WALLS = create("walls");
	public static final TagKey<Item> WOODEN_BUTTONS = create("wooden_buttons");
	public static final TagKey<Item> WOODEN_DOORS = create("wooden_doors");
	public static final TagKey<Item> WOODEN_FENCES = create("wooden_fences");
	public static final TagKey<Item> WOODEN_PRESSURE_PLATES = create("wooden_pressure_plates");
	public static final TagKey<Item> WOODEN_SLABS = create("wooden_slabs");
	public static final TagKey<Item> WOODEN_STAIRS = create("wooden_stairs");
	public static final TagKey<Item> WOODEN_TRAPDOORS = create("wooden_trapdoors");
	public static final TagKey<Item> WOOL = create("wool");
	public static final TagKey<Item> WOOL_CARPETS = create("wool_carpets");

	private static TagKey<Item> create(String name) {
		return TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(name));
	}
}
