/*
 * Registers the build tool and escrow box menu types through NeoForge's IMenuTypeExtension, whose
 * factory also takes a buffer, so each menu's constructor can read extra data sent when the menu
 * opens.
 */
package net.mcreator.jdevcreativeiou.registry;

import java.util.function.Supplier;

import net.mcreator.jdevcreativeiou.menu.BuildToolMenu;
import net.mcreator.jdevcreativeiou.menu.IouEscrowBoxMenu;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Registers the mod's menu types. */
public final class JDevCreativeIOUMenus {

    private JDevCreativeIOUMenus() {
    }

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "jdev_creative_iou");

    /**
     * BuildToolMenu::new must match that factory's window id, player inventory and buffer
     * parameters.
     */
    public static final Supplier<MenuType<BuildToolMenu>> BUILD_TOOL =
            MENUS.register("build_tool", () -> IMenuTypeExtension.create(BuildToolMenu::new));

    public static final Supplier<MenuType<IouEscrowBoxMenu>> IOU_ESCROW_BOX =
            MENUS.register("iou_escrow_box", () -> IMenuTypeExtension.create(IouEscrowBoxMenu::new));
}
