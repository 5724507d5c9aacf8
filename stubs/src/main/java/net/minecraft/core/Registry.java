// Stand-in for Minecraft 1.21.1's net.minecraft.core.Registry: ids to values, with tag membership.
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
	ResourceKey<? extends Registry<T>> key();

	/** Adds a value under an id; throws when the id or value is already present. */
	T add(ResourceLocation id, T value);

	/** The value, or the registry's default value (e.g. air) or null when missing. */
	T get(ResourceLocation id);

	ResourceLocation getKey(T value);

	int getId(T value);

	T byId(int id);

	Set<ResourceLocation> keySet();

	Set<Map.Entry<ResourceKey<T>, T>> entrySet();

	void addToTag(TagKey<T> tag, T value);

	boolean isInTag(TagKey<T> tag, T value);

	default Optional<T> getOptional(ResourceLocation id) {
		return containsKey(id) ? Optional.of(get(id)) : Optional.empty();
	}

	default boolean containsKey(ResourceLocation id) {
		return keySet().contains(id);
	}

	default Stream<T> stream() {
		return StreamSupport.stream(spliterator(), false);
	}

	static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
		registry.add(id, value);
		return value;
	}

	static <T> T register(Registry<? super T> registry, String id, T value) {
		return register(registry, ResourceLocation.parse(id), value);
	}
}
