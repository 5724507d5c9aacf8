// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.properties.Property: a named block state property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
	private final String name;
	private final Class<T> clazz;
	private final List<T> values;

	protected Property(String name, Class<T> clazz, List<T> values) {
		this.name = name;
		this.clazz = clazz;
		this.values = List.copyOf(values);
	}

	public String getName() { return name; }

	public Class<T> getValueClass() { return clazz; }

	/** The possible values; the first is the default. */
	public List<T> getPossibleValues() { return values; }

	public abstract String getName(T value);

	public Optional<T> getValue(String valueName) {
		return values.stream().filter(v -> getName(v).equals(valueName)).findFirst();
	}

	@Override
	public String toString() { return name; }
}
