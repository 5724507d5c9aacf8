// Stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredHolder: a registry entry known by id, bound when registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
	private final ResourceKey<R> key;
	private T value;

	protected DeferredHolder(ResourceKey<R> key) {
		this.key = key;
	}

	@SuppressWarnings("unchecked")
	void bind(R registered) {
		// The value is pushed in here, while NeoForge's holder looks it up in the registry.
		value = (T) registered;
	}

	@Override
	public T get() {
		if (value == null)
			throw new IllegalStateException("Registry object not present: " + key.location());
		return value;
	}

	public ResourceLocation getId() {
		return key.location();
	}
}
