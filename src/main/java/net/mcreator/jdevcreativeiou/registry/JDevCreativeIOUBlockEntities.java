/*
 * Declares the deferred register for block entity types under the jdev_creative_iou namespace, and
 * the escrow box's type, which ties IouEscrowBoxBlockEntity's constructor to the escrow box block.
 */
package net.mcreator.jdevcreativeiou.registry;

import java.util.function.Supplier;

import net.mcreator.jdevcreativeiou.blockentity.IouEscrowBoxBlockEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

/** BlockEntities used by the mod's blocks (the escrow box). */
public final class JDevCreativeIOUBlockEntities {

    private JDevCreativeIOUBlockEntities() {
    }

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "jdev_creative_iou");

    /**
     * The factory calls JDevCreativeIOUBlocks.IOU_ESCROW_BOX.get(), so it only works once that
     * block is registered; build(null) passes no data-fixer type.
     */
    public static final Supplier<BlockEntityType<IouEscrowBoxBlockEntity>> IOU_ESCROW_BOX =
            BLOCK_ENTITIES.register("iou_escrow_box", () ->
                    BlockEntityType.Builder.of(IouEscrowBoxBlockEntity::new, JDevCreativeIOUBlocks.IOU_ESCROW_BOX.get()).build(null));
}
