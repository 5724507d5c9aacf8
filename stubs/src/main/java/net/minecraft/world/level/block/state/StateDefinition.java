// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.StateDefinition: a block's properties and its canonical states.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
	private final List<Property<?>> properties;
	private final Function<Map<Property<?>, Comparable<?>>, S> factory;
	private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();
	private final S any;

	private StateDefinition(List<Property<?>> properties, Function<Map<Property<?>, Comparable<?>>, S> factory) {
		this.properties = List.copyOf(properties);
		this.factory = factory;
		Map<Property<?>, Comparable<?>> first = new LinkedHashMap<>();
		for (Property<?> p : properties)
			first.put(p, p.getPossibleValues().get(0));
		this.any = state(first);
	}

	/** The state with every property at its first value. */
	public S any() { return any; }

	public Property<?> getProperty(String name) {
		return properties.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
	}

	/** The one state object for these values (same values, same object). */
	synchronized S state(Map<Property<?>, Comparable<?>> values) {
		// States are made on first request, while the game builds every combination of values up
		// front.
		return states.computeIfAbsent(Collections.unmodifiableMap(new LinkedHashMap<>(values)), factory);
	}

	public static class Builder<O, S> {
		private final List<Property<?>> properties = new ArrayList<>();

		public Builder(O owner) {
		}

		/**
		 * Duplicate property names pass here; the game throws.
		 */
		public Builder<O, S> add(Property<?>... props) {
			properties.addAll(List.of(props));
			return this;
		}

		public StateDefinition<O, S> create(Function<Map<Property<?>, Comparable<?>>, S> factory) {
			return new StateDefinition<>(properties, factory);
		}
	}
}
