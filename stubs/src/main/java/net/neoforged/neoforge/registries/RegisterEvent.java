// Stand-in for NeoForge's net.neoforged.neoforge.registries.RegisterEvent: posted on the mod bus once per registry to fill it.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
	private final ResourceKey<? extends Registry<?>> key;
	private final Registry<?> registry;

	public RegisterEvent(ResourceKey<? extends Registry<?>> key, Registry<?> registry) {
		this.key = key;
		this.registry = registry;
	}

	public ResourceKey<? extends Registry<?>> getRegistryKey() {
		return key;
	}

	public Registry<?> getRegistry() {
		return registry;
	}

	/** Registers the value only when this event is for the given registry. */
	@SuppressWarnings("unchecked")
	public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation id, Supplier<T> value) {
		if (key.equals(registryKey))
			Registry.register((Registry<T>) registry, id, value.get());
	}
}
