// Stand-in for FML's net.neoforged.fml.ModContainer: a loaded mod's id, mod bus and registered configs.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
	private final String modId;
	private final IEventBus modBus;
	private final List<ModConfig> configs = new ArrayList<>();

	public ModContainer(String modId, IEventBus modBus) {
		this.modId = modId;
		this.modBus = modBus;
	}

	public String getModId() {
		return modId;
	}

	public IEventBus getEventBus() {
		return modBus;
	}

	public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
		for (ModConfig c : configs)
			if (c.getType() == type)
				throw new IllegalStateException("Mod " + modId + " already has a " + type + " config");
		configs.add(new ModConfig(type, spec, this));
	}

	public List<ModConfig> getConfigs() {
		return Collections.unmodifiableList(configs);
	}
}
