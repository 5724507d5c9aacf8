package net.mcreator.jdevcreativeiou.client;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Client-side GUI entry points. Two routes, neither needing a keybind:
 *
 * <ol>
 *   <li>{@code /iou settings} — opens the library browser from anywhere.</li>
 *   <li>A tiny button injected into the <b>vanilla Options</b> screen.</li>
 * </ol>
 *
 * All of it is {@code value = Dist.CLIENT} so the dedicated server never loads
 * {@link SchematicLibraryScreen} or its widget classes.
 */
@EventBusSubscriber(modid = "jdev_creative_iou", value = Dist.CLIENT)
public final class SchematicLibraryEntryPoints {

    /** Options-screen corner button geometry. */
    private static final int CORNER_BUTTON = 20;
    private static final int CORNER_MARGIN = 4;

    private SchematicLibraryEntryPoints() {
    }

    @SubscribeEvent
    public static void registerClientCommands(RegisterClientCommandsEvent event) {
        LiteralArgumentBuilder<CommandSourceStack> settings = Commands.literal("settings")
                .executes(ctx -> {
                    // /iou settings — open the browser from anywhere, even mid-game.
                    Minecraft mc = Minecraft.getInstance();
                    // Deferred through tell() so the screen is set after the command returns and
                    // chat has closed. A null parent means Done leaves the player back in the
                    // game.
                    mc.tell(() -> mc.setScreen(new SchematicLibraryScreen(null)));
                    // Brigadier success count.
                    return 1;
                });

        event.getDispatcher().register(Commands.literal("iou").then(settings));
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // Inject the corner button only into the vanilla options screen; everything else passes through.
        if (!(event.getScreen() instanceof OptionsScreen screen)) {
            return;
        }
        // Placed in the top-right corner. For example, on a 320-wide screen x = 320 - 20 - 4 = 296
        // and y = 4, giving a 20x20 button.
        Button button = Button.builder(
                        Component.translatable("screen.jdev_creative_iou.options_button"),
                        b -> screen.getMinecraft().setScreen(new SchematicLibraryScreen(screen)))
                // Top-right corner.
                .bounds(screen.width - CORNER_BUTTON - CORNER_MARGIN, CORNER_MARGIN,
                        CORNER_BUTTON, CORNER_BUTTON)
                .tooltip(Tooltip.create(Component.translatable("screen.jdev_creative_iou.schematics")))
                .build();
        // Init.Post fires on every init, including resizes, so the button is re-added at the new
        // width each time.
        event.addListener(button);
    }
}
