/*
 * Registers the escrow box block with wood map colour, wood sound and strength 2.5, plus its block
 * item, which is added to JDevCreativeIOUItems.ITEMS rather than to a register of this class.
 */
package net.mcreator.jdevcreativeiou.registry;

import net.mcreator.jdevcreativeiou.block.IouEscrowBoxBlock;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Blocks of the mod and their block items. */
public final class JDevCreativeIOUBlocks {

    private JDevCreativeIOUBlocks() {
    }

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("jdev_creative_iou");

    /**
     * Typed as plain Block though the factory builds an IouEscrowBoxBlock; the block entity type
     * and the block item both resolve this holder lazily through get().
     */
    public static final DeferredBlock<Block> IOU_ESCROW_BOX = BLOCKS.register(
            "iou_escrow_box",
            () -> new IouEscrowBoxBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.WOOD)
                    .strength(2.5F)
                    .sound(SoundType.WOOD)));

    /** The item form of the escrow box. */
    public static final DeferredItem<Item> IOU_ESCROW_BOX_ITEM = JDevCreativeIOUItems.ITEMS.register(
            "iou_escrow_box",
            () -> new BlockItem(IOU_ESCROW_BOX.get(), new Item.Properties()));
}
