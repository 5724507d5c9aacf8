// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.CompoundTag: named tags (kept in insertion order).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class CompoundTag implements Tag {
	/**
	 * Insertion order is kept here, while Minecraft's compound uses a hash map, so its order is
	 * unspecified.
	 */
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	public byte getId() {
		return TAG_COMPOUND;
	}

	public Tag put(String key, Tag tag) {
		// Accepts a null tag, unlike Minecraft, which throws IllegalArgumentException.
		return tags.put(key, tag);
	}

	public Tag get(String key) {
		return tags.get(key);
	}

	public boolean contains(String key) {
		return tags.containsKey(key);
	}

	public boolean contains(String key, int type) {
		Tag t = tags.get(key);
		return t != null && (t.getId() == type || type == TAG_ANY_NUMERIC && t instanceof NumericTag);
	}

	public Set<String> getAllKeys() {
		return tags.keySet();
	}

	public boolean isEmpty() {
		return tags.isEmpty();
	}

	public void putString(String key, String v) {
		put(key, StringTag.valueOf(v));
	}

	public void putInt(String key, int v) {
		put(key, IntTag.valueOf(v));
	}

	public void putLong(String key, long v) {
		put(key, LongTag.valueOf(v));
	}

	public void putByte(String key, byte v) {
		put(key, ByteTag.valueOf(v));
	}

	public void putBoolean(String key, boolean v) {
		put(key, ByteTag.valueOf(v));
	}

	public void putDouble(String key, double v) {
		put(key, DoubleTag.valueOf(v));
	}

	public void putIntArray(String key, int[] v) {
		put(key, new IntArrayTag(v));
	}

	public void putLongArray(String key, long[] v) {
		put(key, new LongArrayTag(v));
	}

	public void putUUID(String key, UUID id) {
		long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
		putIntArray(key, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
	}

	public boolean hasUUID(String key) {
		return tags.get(key) instanceof IntArrayTag a && a.size() == 4;
	}

	public UUID getUUID(String key) {
		if (!hasUUID(key)) throw new IllegalArgumentException("No UUID at " + key);
		int[] a = getIntArray(key);
		return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
	}

	private NumericTag num(String key) {
		return tags.get(key) instanceof NumericTag n ? n : ByteTag.valueOf((byte) 0);
	}

	public String getString(String key) {
		return tags.get(key) instanceof StringTag s ? s.getAsString() : "";
	}

	public int getInt(String key) {
		return num(key).getAsInt();
	}

	public long getLong(String key) {
		return num(key).getAsLong();
	}

	public byte getByte(String key) {
		return num(key).getAsByte();
	}

	public boolean getBoolean(String key) {
		return getByte(key) != 0;
	}

	public double getDouble(String key) {
		return num(key).getAsDouble();
	}

	public int[] getIntArray(String key) {
		return tags.get(key) instanceof IntArrayTag a ? a.getAsIntArray() : new int[0];
	}

	public long[] getLongArray(String key) {
		return tags.get(key) instanceof LongArrayTag a ? a.getAsLongArray() : new long[0];
	}

	public CompoundTag getCompound(String key) {
		return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
	}

	public ListTag getList(String key, int elementType) {
		return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == elementType) ? l : new ListTag();
	}

	/** Copies other's entries in; nested compounds are merged rather than replaced. */
	public CompoundTag merge(CompoundTag other) {
		other.tags.forEach((k, v) -> {
			if (v instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine) mine.merge(c);
			else put(k, v.copy());
		});
		return this;
	}

	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((k, v) -> copy.put(k, v.copy()));
		return copy;
	}

	public void write(DataOutput out) throws IOException {
		for (Map.Entry<String, Tag> e : tags.entrySet()) {
			out.writeByte(e.getValue().getId());
			out.writeUTF(e.getKey());
			e.getValue().write(out);
		}
		out.writeByte(TAG_END);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		// Keys are written unquoted whatever they contain, while Minecraft's output quotes keys
		// that need it.
		tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
		return sb.append('}').toString();
	}
}
