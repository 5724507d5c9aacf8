package net.mcreator.jdevcreativeiou.client;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.jdevcreativeiou.schematic.SchematicEntry;

/**
 * What the escrow box and the schematic library list: this player's own files parsed off disk plus the library
 * the server pushed.
 */
public final class ClientLibraryState {
    // Own files are parsed once and cached until invalidated.
    private static List<SchematicEntry> ownEntries;
    /**
     * Empty until the server pushes a library, so server() never returns null.
     */
    private static List<SchematicEntry> serverEntries = List.of();

    private ClientLibraryState() {
    }

    public static List<SchematicEntry> own() {
        if (ownEntries == null) {
            ownEntries = ClientSchematicLibrary.index();
        }
        return ownEntries;
    }

    public static List<SchematicEntry> server() {
        return serverEntries;
    }

    public static void setServerEntries(List<SchematicEntry> entries) {
        // Copied so later changes to the caller's list don't reach this state. List.copyOf throws
        // on a null list or null elements.
        serverEntries = List.copyOf(entries);
    }

    /** Drops the own-file cache so the next read re-parses the (now possibly changed) files. */
    public static void invalidateOwn() {
        ownEntries = null;
    }

    /**
     * Clears both sources. The next own() re-parses the files.
     */
    public static void reset() {
        serverEntries = List.of();
        ownEntries = null;
    }

    /** Own entries followed by server entries. */
    public static List<SchematicEntry> all() {
        // Builds a new list on each call. own() may parse files from disk first.
        List<SchematicEntry> merged = new ArrayList<>(own());
        merged.addAll(server());
        return merged;
    }
}
