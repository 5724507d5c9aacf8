/*
 * Mod entry point that wires everything at construction time: it attaches the mod's deferred
 * registers to the mod event bus, registers the common and client config specs, and clears the
 * cached block-group expansion whenever the common config loads or reloads.
 */
package net.mcreator.jdevcreativeiou;

import net.mcreator.jdevcreativeiou.config.JDevCreativeIOUClientConfig;
import net.mcreator.jdevcreativeiou.config.JDevCreativeIOUConfig;
import net.mcreator.jdevcreativeiou.registry.JDevCreativeIOUBlockEntities;
import net.mcreator.jdevcreativeiou.registry.JDevCreativeIOUBlocks;
import net.mcreator.jdevcreativeiou.registry.JDevCreativeIOUComponents;
import net.mcreator.jdevcreativeiou.registry.JDevCreativeIOUItems;
import net.mcreator.jdevcreativeiou.registry.JDevCreativeIOUMenus;
import net.mcreator.jdevcreativeiou.schematic.BlockGroups;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(JDevCreativeIOUMod.MODID)
public class JDevCreativeIOUMod {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "jdev_creative_iou";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LoggerFactory.getLogger(JDevCreativeIOUMod.class);

    /**
     * NeoForge passes in the mod bus and container when it constructs the mod, so all wiring must
     * happen here, before registry events fire.
     */
    public JDevCreativeIOUMod(IEventBus modEventBus, ModContainer modContainer) {
        // Register the deferred registers.
        JDevCreativeIOUComponents.COMPONENTS.register(modEventBus);
        JDevCreativeIOUBlocks.BLOCKS.register(modEventBus);
        JDevCreativeIOUItems.ITEMS.register(modEventBus);
        // The creative tabs have their own register, so they must be attached separately from the
        // items.
        JDevCreativeIOUItems.TABS.register(modEventBus);
        JDevCreativeIOUBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        JDevCreativeIOUMenus.MENUS.register(modEventBus);
        // Register the configs (common and client)
        modContainer.registerConfig(ModConfig.Type.COMMON, JDevCreativeIOUConfig.SPEC);
        // A client-type config is only loaded on the physical client.
        modContainer.registerConfig(ModConfig.Type.CLIENT, JDevCreativeIOUClientConfig.SPEC);
        // Re-scan the group expansion whenever the common config (re)loads or changes.
        modEventBus.addListener((ModConfigEvent event) -> {
            // The listener receives events for both specs, so this identity check keeps client
            // config changes from clearing the group cache.
            if (event.getConfig().getSpec() == JDevCreativeIOUConfig.SPEC)
                BlockGroups.invalidate();
        });
    }

}
