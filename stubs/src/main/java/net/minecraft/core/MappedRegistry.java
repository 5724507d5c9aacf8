// Stand-in for Minecraft 1.21.1's net.minecraft.core.MappedRegistry: a registry keeping registration order.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final ResourceLocation defaultKey;
	private final Map<ResourceLocation, T> byLocation = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
	private final List<T> byId = new ArrayList<>();
	private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

	public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
		this(key, null);
	}

	public MappedRegistry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultKey) {
		this.key = key;
		this.defaultKey = defaultKey;
	}

	@Override
	public synchronized T add(ResourceLocation id, T value) {
		// No freeze check here, unlike Minecraft, which rejects registrations once frozen.
		if (byLocation.containsKey(id) || byValue.containsKey(value))
			throw new IllegalStateException("Duplicate registration in " + key.location() + ": " + id);
		byLocation.put(id, value);
		byValue.put(value, id);
		byId.add(value);
		return value;
	}

	@Override
	public T get(ResourceLocation id) {
		T value = id == null ? null : byLocation.get(id);
		// Defaulting is folded in here, while Minecraft does it in a separate defaulted registry
		// class.
		return value != null || defaultKey == null ? value : byLocation.get(defaultKey);
	}

	@Override
	public ResourceLocation getKey(T value) { return byValue.get(value); }

	@Override
	public Set<ResourceLocation> keySet() { return byLocation.keySet(); }

	@Override
	public synchronized void addToTag(TagKey<T> tag, T value) {
		// Tags are filled directly here, not loaded from data packs.
		tags.computeIfAbsent(tag, t -> new HashSet<>()).add(value);
	}

	@Override
	public boolean isInTag(TagKey<T> tag, T value) {
		Set<T> members = tags.get(tag);
		return members != null && members.contains(value);
	}

	@Override
	public Iterator<T> iterator() { return List.copyOf(byId).iterator(); }
}
