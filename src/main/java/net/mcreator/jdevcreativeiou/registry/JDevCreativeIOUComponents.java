/*
 * Registers two item stack data components: wand corners and a completed-build flag. Each is
 * persistent, so it is saved with the stack through its Codec, and network-synchronized, so
 * clients receive it through a stream codec.
 */
package net.mcreator.jdevcreativeiou.registry;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.mcreator.jdevcreativeiou.item.WandCorners;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Data components attached to item stacks. */
public final class JDevCreativeIOUComponents {

    private JDevCreativeIOUComponents() {
    }

    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "jdev_creative_iou");

    /**
     * Saving uses WandCorners.CODEC and syncing uses WandCorners.STREAM_CODEC, two separate codecs
     * defined by that class.
     */
    public static final Supplier<DataComponentType<WandCorners>> WAND_CORNERS = COMPONENTS.register(
            "wand_corners", () -> DataComponentType.<WandCorners>builder()
                    .persistent(WandCorners.CODEC)
                    .networkSynchronized(WandCorners.STREAM_CODEC)
                    .build());

    /** Marks a build as completed. */
    public static final Supplier<DataComponentType<Boolean>> COMPLETED_BUILD = COMPONENTS.register(
            "completed_build", () -> DataComponentType.<Boolean>builder()
                    .persistent(Codec.BOOL)
                    .networkSynchronized(ByteBufCodecs.BOOL)
                    .build());
}
