package net.mcreator.jdevcreativeiou.schematic;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** A listed schematic: its source, name, dimensions and block count. */
public record SchematicEntry(SchematicSource source, String name, BlockPos size, int blockCount) {

    /** Maximum name length synchronized to the client. */
    public static final int MAX_NAME_LENGTH = 64;

    /**
     * The source is sent as its ordinal, so both sides need the same enum order. floorMod maps an
     * out-of-range ordinal to some source instead of throwing. Names longer than MAX_NAME_LENGTH
     * fail to encode.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SchematicEntry> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.idMapper(
                    ordinal -> SchematicSource.values()[Math.floorMod(ordinal, SchematicSource.values().length)],
                    SchematicSource::ordinal),
            SchematicEntry::source,
            ByteBufCodecs.stringUtf8(MAX_NAME_LENGTH), SchematicEntry::name,
            BlockPos.STREAM_CODEC, SchematicEntry::size,
            ByteBufCodecs.VAR_INT, SchematicEntry::blockCount,
            SchematicEntry::new);

    /** Entry for a parsed schematic; name and block count come from the data itself. */
    public static SchematicEntry of(SchematicSource source, SchematicData data) {
        // blockCount is the raw block total, before any group filters.
        return new SchematicEntry(source, data.name(), data.size(), data.blocks().size());
    }

    public String dimensionsLabel() {
        // For example, size (3,1,2) gives "3x1x2".
        return size.getX() + "x" + size.getY() + "x" + size.getZ();
    }
}
