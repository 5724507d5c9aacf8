/*
 * Wires up the client side of the mod. On the mod event bus it registers the screen factories for
 * the build-tool and escrow-box menus and the escrow box's block-entity renderer, and hands the
 * escrow menu suppliers for the GUI-scaled window size. On the game event bus it resets
 * ClientLibraryState when the player logs out. Both subscriber classes are limited to the client
 * distribution, so none of these handlers are registered on a dedicated server.
 */
package net.mcreator.jdevcreativeiou.client;

import net.mcreator.jdevcreativeiou.menu.IouEscrowBoxMenu;
import net.mcreator.jdevcreativeiou.registry.JDevCreativeIOUBlockEntities;
import net.mcreator.jdevcreativeiou.registry.JDevCreativeIOUMenus;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Client-only registration: menu screens, BER registration, and logout cleanup.
 */
public final class JDevCreativeIOUClient {
    private JDevCreativeIOUClient() {
    }

    /** Mod-bus: menu screens + renderers. */
    @EventBusSubscriber(modid = "jdev_creative_iou", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ModBus {
        private ModBus() {
        }

        @SubscribeEvent
        static void registerScreens(RegisterMenuScreensEvent event) {
            // Each factory lambda receives the menu, the player inventory and the title, and
            // passes them straight to the screen constructor.
            event.register(JDevCreativeIOUMenus.BUILD_TOOL.get(), (m, inv, t) -> new BuildToolScreen(m, inv, t));
            event.register(JDevCreativeIOUMenus.IOU_ESCROW_BOX.get(), (m, inv, t) -> new IouEscrowBoxScreen(m, inv, t));

            // Give the menu the real GUI-scaled window size.
            IouEscrowBoxMenu.bindScreenBounds(
                    () -> Minecraft.getInstance().getWindow().getGuiScaledWidth(),
                    () -> Minecraft.getInstance().getWindow().getGuiScaledHeight());
        }

        @SubscribeEvent
        static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // The renderer factory is a constructor reference, so a new renderer is built from the
            // context the event provides.
            event.registerBlockEntityRenderer(JDevCreativeIOUBlockEntities.IOU_ESCROW_BOX.get(),
                    IouEscrowBoxBER::new);
        }
    }

    /** Game-bus client: drop library state on disconnect. */
    @EventBusSubscriber(modid = "jdev_creative_iou", value = Dist.CLIENT)
    public static final class GameBus {
        private GameBus() {
        }

        @SubscribeEvent
        static void onLoggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
            // Clearing the library state on logout stops entries cached for one connection from
            // appearing after joining another world or server.
            ClientLibraryState.reset();
        }
    }
}
