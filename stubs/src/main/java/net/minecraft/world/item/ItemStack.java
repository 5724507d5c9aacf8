// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.ItemStack: an item, a count and data components.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

	public ItemStack(ItemLike item) { this(item, 1); }

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }

	public Item getItem() { return isEmpty() ? Items.AIR : item; }

	public int getCount() { return isEmpty() ? 0 : count; }

	public void grow(int n) { count += n; }

	public void shrink(int n) { count -= n; }

	public ItemStack split(int n) {
		int k = Math.min(n, getCount());
		ItemStack taken = copyWithCount(k);
		shrink(k);
		return taken;
	}

	public ItemStack copy() { return copyWithCount(count); }

	public ItemStack copyWithCount(int n) {
		if (isEmpty())
			return EMPTY;
		ItemStack s = new ItemStack(item, n);
		s.components.putAll(components);
		return s;
	}

	public boolean is(Item other) { return getItem() == other; }

	public boolean is(TagKey<Item> tag) { return BuiltInRegistries.ITEM.isInTag(tag, getItem()); }

	public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }

	/**
	 * Only components set on this stack are seen here, while Minecraft's get falls back to the
	 * item's default components.
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

	public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
		T v = get(type);
		return v != null ? v : fallback;
	}

	/** Sets (or with null removes) a component; returns the previous value. */
	@SuppressWarnings("unchecked")
	public <T> T set(DataComponentType<? super T> type, T value) {
		return (T) (value == null ? components.remove(type) : components.put(type, value));
	}

	public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }

	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
	}

	public Component getHoverName() { return getItem().getName(this); }

	public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
		List<Component> lines = new ArrayList<>();
		// Only the name and appendHoverText lines are produced here, while Minecraft's tooltip
		// also adds component and advanced lines.
		lines.add(getHoverName());
		getItem().appendHoverText(this, context, lines, flag);
		return lines;
	}

	/** {id, count, components: {type id: value through the type's codec}}; an empty stack saves as an empty compound. */
	public Tag save(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		// An empty stack gives an empty compound here, while Minecraft's save throws on an empty
		// stack and leaves that case to saveOptional.
		if (isEmpty())
			return tag;
		tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
		tag.putInt("count", count);
		CompoundTag comps = new CompoundTag();
		components.forEach((type, value) -> encode(comps, type, value));
		if (!comps.isEmpty())
			tag.put("components", comps);
		return tag;
	}

	@SuppressWarnings("unchecked")
	private static <T> void encode(CompoundTag out, DataComponentType<T> type, Object value) {
		// A component whose codec fails to encode is silently left out here, while Minecraft's
		// save throws on an encoding error.
		if (type.codec() != null)
			type.codec().encodeStart(NbtOps.INSTANCE, (T) value).result()
					.ifPresent(t -> out.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), t));
	}

	public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
		ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
		if (id == null || !BuiltInRegistries.ITEM.containsKey(id))
			return EMPTY;
		// Any stored count is accepted here, while Minecraft's codec limits the count to 1 through
		// 99 and parseOptional then gives EMPTY.
		ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id), tag.contains("count") ? tag.getInt("count") : 1);
		CompoundTag comps = tag.getCompound("components");
		for (String key : comps.getAllKeys()) {
			ResourceLocation typeId = ResourceLocation.tryParse(key);
			DataComponentType<?> type = typeId == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(typeId);
			if (type != null && type.codec() != null)
				decode(stack, type, comps.get(key));
		}
		return stack;
	}

	private static <T> void decode(ItemStack stack, DataComponentType<T> type, Tag value) {
		type.codec().parse(NbtOps.INSTANCE, value).result().ifPresent(v -> stack.set(type, v));
	}

	@Override
	public String toString() { return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()); }
}
