// Stand-in for Minecraft 1.21.1's net.minecraft.core.Registry: ids to values, with tag membership.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
	/** Adds a value under an id; throws when the id or value is already present. */
	T add(ResourceLocation id, T value);

	/** The value, or the registry's default value (e.g. air) or null when missing. */
	T get(ResourceLocation id);

	ResourceLocation getKey(T value);

	Set<ResourceLocation> keySet();

	void addToTag(TagKey<T> tag, T value);

	boolean isInTag(TagKey<T> tag, T value);

	default Optional<T> getOptional(ResourceLocation id) {
		return containsKey(id) ? Optional.of(get(id)) : Optional.empty();
	}

	default boolean containsKey(ResourceLocation id) {
		return keySet().contains(id);
	}

	static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
		registry.add(id, value);
		return value;
	}
}
