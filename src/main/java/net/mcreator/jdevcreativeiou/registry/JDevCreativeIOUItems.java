/*
 * Registers the schematic wand and build tool items, both limited to stacks of one, and the mod's
 * creative tab. The tab's icon is the wand's default stack, and its contents also take the escrow
 * box item, which JDevCreativeIOUBlocks registers through this class's ITEMS.
 */
package net.mcreator.jdevcreativeiou.registry;

import net.mcreator.jdevcreativeiou.item.IouBuildToolItem;
import net.mcreator.jdevcreativeiou.item.IouSchematicWandItem;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Registers items and the mod's creative tab. */
public final class JDevCreativeIOUItems {

    private JDevCreativeIOUItems() {
    }

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("jdev_creative_iou");
    /**
     * A separate register for creative tabs; registering ITEMS alone leaves the tab out.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "jdev_creative_iou");

    public static final DeferredItem<Item> IOU_SCHEMATIC_WAND = ITEMS.register(
            "iou_schematic_wand",
            () -> new IouSchematicWandItem(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<Item> IOU_BUILD_TOOL = ITEMS.register(
            "iou_build_tool",
            () -> new IouBuildToolItem(new Item.Properties().stacksTo(1)));

    /**
     * Titled by the translation key itemGroup.jdev_creative_iou; the icon supplier and
     * displayItems run lazily, after the items exist.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = TABS.register(
            "main",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.jdev_creative_iou"))
                    .icon(() -> IOU_SCHEMATIC_WAND.get().getDefaultInstance())
                    .displayItems((params, output) -> {
                        // Entries show in the tab in accept order: wand, build tool, escrow box.
                        output.accept(IOU_SCHEMATIC_WAND.get());
                        output.accept(IOU_BUILD_TOOL.get());
                        output.accept(JDevCreativeIOUBlocks.IOU_ESCROW_BOX_ITEM.get());
                    })
                    .build());
}
