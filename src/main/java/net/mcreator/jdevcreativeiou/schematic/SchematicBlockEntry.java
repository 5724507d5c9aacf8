package net.mcreator.jdevcreativeiou.schematic;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** One block of a schematic: its position relative to the build origin, and its full state. */
public record SchematicBlockEntry(BlockPos relativePos, BlockState state) {

    /**
     * "pos" and "state" are the saved field names. Renaming them breaks previously saved
     * schematics.
     */
    public static final Codec<SchematicBlockEntry> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    BlockPos.CODEC.fieldOf("pos").forGetter(SchematicBlockEntry::relativePos),
                    BlockState.CODEC.fieldOf("state").forGetter(SchematicBlockEntry::state)
            ).apply(instance, SchematicBlockEntry::new));
}
