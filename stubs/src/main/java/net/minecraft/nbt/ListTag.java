// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.ListTag: a list of tags of one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> list = new ArrayList<>();
	private byte type = TAG_END;

	public byte getId() {
		return TAG_LIST;
	}

	public int getElementType() {
		return type;
	}

	public Tag get(int i) {
		return list.get(i);
	}

	public int size() {
		return list.size();
	}

	private void check(Tag tag) {
		if (tag.getId() == TAG_END) throw new UnsupportedOperationException("Cannot add an end tag to a list");
		if (!list.isEmpty() && tag.getId() != type)
			throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
		type = tag.getId();
	}

	@Override
	public void add(int i, Tag tag) {
		check(tag);
		list.add(i, tag);
	}

	@Override
	public Tag set(int i, Tag tag) {
		// Emptying the type lets set change the only element's type; Minecraft's ListTag keeps the
		// type and throws.
		if (list.size() == 1) type = TAG_END;
		check(tag);
		return list.set(i, tag);
	}

	@Override
	public Tag remove(int i) {
		// getElementType keeps the old type after the last removal; Minecraft's ListTag resets it
		// to TAG_END.
		return list.remove(i);
	}

	public CompoundTag getCompound(int i) {
		return i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
	}

	public String getString(int i) {
		return i < list.size() ? list.get(i).getAsString() : "";
	}

	public ListTag copy() {
		ListTag copy = new ListTag();
		for (Tag t : list) copy.add(t.copy());
		return copy;
	}

	public void write(DataOutput out) throws IOException {
		out.writeByte(list.isEmpty() ? TAG_END : type);
		out.writeInt(list.size());
		for (Tag t : list) t.write(out);
	}

	@Override
	public String toString() {
		return "[" + String.join(",", list.stream().map(Tag::toString).toList()) + "]";
	}
}
