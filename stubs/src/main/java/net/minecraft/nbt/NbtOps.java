// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.NbtOps: DynamicOps over NBT tags.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
	public static final NbtOps INSTANCE = new NbtOps();

	protected NbtOps() {
	}

	public Tag createNumeric(Number n) {
		// Byte, Integer and Long keep their tag type here; Minecraft's NbtOps.createNumeric makes
		// a DoubleTag for any number.
		return switch (n) {
			case Byte b -> ByteTag.valueOf(b);
			case Integer i -> IntTag.valueOf(i);
			case Long l -> LongTag.valueOf(l);
			default -> DoubleTag.valueOf(n.doubleValue());
		};
	}

	public Tag createString(String s) {
		return StringTag.valueOf(s);
	}

	public Tag createBoolean(boolean b) {
		return ByteTag.valueOf(b);
	}

	/** All ints make an int array, all longs a long array (as the game does); otherwise a list. */
	public Tag createList(Stream<Tag> elements) {
		// A list of only bytes becomes a ListTag here, not the ByteArrayTag Minecraft's NbtOps
		// makes.
		List<Tag> list = elements.toList();
		if (!list.isEmpty() && list.stream().allMatch(t -> t instanceof IntTag))
			return new IntArrayTag(list.stream().mapToInt(t -> ((IntTag) t).getAsInt()).toArray());
		if (!list.isEmpty() && list.stream().allMatch(t -> t instanceof LongTag))
			return new LongArrayTag(list.stream().mapToLong(t -> ((LongTag) t).getAsLong()).toArray());
		ListTag tag = new ListTag();
		tag.addAll(list);
		return tag;
	}

	public Tag createMap(Map<String, Tag> entries) {
		CompoundTag tag = new CompoundTag();
		entries.forEach(tag::put);
		return tag;
	}

	public DataResult<Number> getNumberValue(Tag input) {
		return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
	}

	public DataResult<String> getStringValue(Tag input) {
		return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + input);
	}

	public DataResult<Stream<Tag>> getStream(Tag input) {
		return switch (input) {
			case ListTag l -> DataResult.success(l.stream());
			case IntArrayTag a -> DataResult.success(Arrays.stream(a.getAsIntArray()).mapToObj(IntTag::valueOf));
			case LongArrayTag a -> DataResult.success(Arrays.stream(a.getAsLongArray()).mapToObj(LongTag::valueOf));
			default -> DataResult.error(() -> "Not a list: " + input);
		};
	}

	public DataResult<Map<String, Tag>> getMap(Tag input) {
		if (!(input instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + input);
		Map<String, Tag> map = new LinkedHashMap<>();
		c.getAllKeys().forEach(k -> map.put(k, c.get(k)));
		return DataResult.success(map);
	}
}
