// Stand-in for NeoForge's net.neoforged.neoforge.registries.RegisterEvent: posted on the mod bus once per registry to fill it.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

/**
 * Lacks NeoForge's register helpers and mod-bus marker interface.
 */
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
}
