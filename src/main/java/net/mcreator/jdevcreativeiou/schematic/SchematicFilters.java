package net.mcreator.jdevcreativeiou.schematic;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Per-schematic filter settings, stored in a {@code <name>.filters.json} sidecar next to the
 * schematic.
 * <ul>
 *   <li>{@code disabledGroups} — group ids that are turned off.</li>
 *   <li>{@code looseMaterials} — block keys marked as loose materials.</li>
 * </ul>
 * Both are sets of string ids; the default instance is empty (nothing disabled, nothing loose).
 */
public record SchematicFilters(
        Set<String> disabledGroups,
        Set<String> looseMaterials
) {
    /**
     * Shared empty value. saveFilters deletes the sidecar for any filters whose two sets are both
     * empty.
     */
    public static final SchematicFilters NONE = new SchematicFilters(Set.of(), Set.of());

    /** Caps on entry count and key length when reading filters from a byte buffer. */
    private static final int MAX_ENTRIES = 512;
    /**
     * On stream decode, a set with more than 512 entries or a key over 128 characters fails the
     * read.
     */
    private static final int MAX_KEY_LENGTH = 128;

    public SchematicFilters {
        // Set.copyOf gives unmodifiable sets, so the record can't be changed through the caller's
        // sets. It rejects null sets or null entries and does not keep the incoming order.
        disabledGroups = Set.copyOf(disabledGroups);
        looseMaterials = Set.copyOf(looseMaterials);
    }

    /**
     * Missing fields decode as empty sets. Duplicate ids in the JSON collapse to one entry.
     */
    public static final Codec<SchematicFilters> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.listOf().optionalFieldOf("disabledGroups", List.of()).forGetter(f -> List.copyOf(f.disabledGroups())),
            Codec.STRING.listOf().optionalFieldOf("looseMaterials", List.of()).forGetter(f -> List.copyOf(f.looseMaterials()))
    ).apply(i, (groups, loose) -> new SchematicFilters(new LinkedHashSet<>(groups), new LinkedHashSet<>(loose))));

    /** Byte codec mirroring the CODEC field-for-field. */
    public static final StreamCodec<RegistryFriendlyByteBuf, SchematicFilters> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.collection(size -> new LinkedHashSet<String>(Math.min(size, MAX_ENTRIES)), ByteBufCodecs.stringUtf8(MAX_KEY_LENGTH), MAX_ENTRIES), SchematicFilters::disabledGroups,
            ByteBufCodecs.collection(size -> new LinkedHashSet<String>(Math.min(size, MAX_ENTRIES)), ByteBufCodecs.stringUtf8(MAX_KEY_LENGTH), MAX_ENTRIES), SchematicFilters::looseMaterials,
            SchematicFilters::new);

    public boolean isGroupDisabled(String groupId) {
        return disabledGroups.contains(groupId);
    }

    public boolean isLoose(String blockKey) {
        return looseMaterials.contains(blockKey);
    }

    /** Returns a copy with {@code groupId} toggled to {@code disabled}. */
    public SchematicFilters withGroupDisabled(String groupId, boolean disabled) {
        // Copy into a mutable set because the record's own sets are unmodifiable. Adding an id
        // already present, or removing an absent one, gives an equal copy.
        Set<String> next = new LinkedHashSet<>(disabledGroups);
        if (disabled) {
            next.add(groupId);
        } else {
            next.remove(groupId);
        }
        return new SchematicFilters(next, looseMaterials);
    }

    /** Returns a copy with {@code blockKey} marked loose ({@code true}) or not ({@code false}). */
    public SchematicFilters withLoose(String blockKey, boolean loose) {
        Set<String> next = new LinkedHashSet<>(looseMaterials);
        if (loose) {
            next.add(blockKey);
        } else {
            next.remove(blockKey);
        }
        return new SchematicFilters(disabledGroups, next);
    }
}
