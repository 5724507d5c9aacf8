/*
 * Gives the client one lazily built SchematicFolder under the game directory at
 * jdev_creative_iou/schematics and passes load, save and filter calls straight to it. index loads
 * each name the folder lists and wraps every successful load as a YOURS entry.
 */
package net.mcreator.jdevcreativeiou.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.mcreator.jdevcreativeiou.schematic.SchematicData;
import net.mcreator.jdevcreativeiou.schematic.SchematicEntry;
import net.mcreator.jdevcreativeiou.schematic.SchematicFilters;
import net.mcreator.jdevcreativeiou.schematic.SchematicFolder;
import net.mcreator.jdevcreativeiou.schematic.SchematicSource;
import net.minecraft.client.Minecraft;

/** Client-side access to the local schematics folder. */
public final class ClientSchematicLibrary {
    private static SchematicFolder folder;

    private ClientSchematicLibrary() {
    }

    public static SchematicFolder folder() {
        // The folder is built on first use and then kept in a static field, so every later call
        // shares one instance.
        if (folder == null) {
            folder = new SchematicFolder(Minecraft.getInstance().gameDirectory.toPath()
                    .resolve("jdev_creative_iou").resolve("schematics"));
        }
        return folder;
    }

    public static List<SchematicEntry> index() {
        List<SchematicEntry> entries = new ArrayList<>();
        for (String name : folder().names()) {
            // Names whose load comes back empty are skipped without notice, so the result can be
            // shorter than the folder's name list.
            folder().load(name).ifPresent(data -> entries.add(SchematicEntry.of(SchematicSource.YOURS, data)));
        }
        return entries;
    }

    public static Optional<SchematicData> load(String name) {
        return folder().load(name);
    }

    public static SchematicFilters filters(String name) {
        return folder().loadFilters(name);
    }

    public static void saveFilters(String name, SchematicFilters filters) {
        folder().saveFilters(name, filters);
    }

    public static boolean save(SchematicData data) {
        return folder().save(data);
    }
}
