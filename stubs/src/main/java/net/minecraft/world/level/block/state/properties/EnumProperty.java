// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.properties.EnumProperty: a property over enum constants.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
	protected EnumProperty(String name, Class<T> clazz, List<T> values) {
		super(name, clazz, values);
	}

	public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> clazz) {
		return new EnumProperty<>(name, clazz, List.of(clazz.getEnumConstants()));
	}

	@Override
	public String getName(T value) { return value.getSerializedName(); }
}
