/*
 * Handles the two server pushes on the client: the library index goes straight into client state,
 * while delivery chunks are reassembled and, once complete and decodable, saved into the client's
 * own library with a chat message reporting the result.
 */
package net.mcreator.jdevcreativeiou.net;

import java.util.Optional;
import java.util.UUID;

import net.mcreator.jdevcreativeiou.client.ClientLibraryState;
import net.mcreator.jdevcreativeiou.client.ClientSchematicLibrary;
import net.mcreator.jdevcreativeiou.schematic.SchematicData;
import net.mcreator.jdevcreativeiou.schematic.SchematicFolder;
import net.mcreator.jdevcreativeiou.schematic.SchematicTransfer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Client-side handling of server pushes: the library index and
 * delivered capture files.
 * Populates the client's caches; delivered captures are saved
 * into the client's own schematic library.
 */
public final class ClientPayloadHandlers {
	/**
	 * Keyed by transfer id, so concurrent deliveries never share a slot; an abandoned one is
	 * dropped by the assembler's one-minute expiry.
	 */
	private static final BlobAssembler<UUID> DELIVERIES = new BlobAssembler<>();

	private ClientPayloadHandlers() {
	}

	public static void onServerLibrary(IouPayloads.ServerLibraryIndex payload) {
		ClientLibraryState.setServerEntries(payload.entries());
	}

	public static void onDeliver(IouPayloads.DeliverSchematic payload) {
		Optional<byte[]> blob = DELIVERIES.accept(payload.transferId(), payload.transferId(),
				payload.index(), payload.total(), payload.chunk());
		if (blob.isEmpty()) {
			return; // more chunks coming (or the transfer failed and was dropped)
		}
		Optional<SchematicData> schematic = SchematicTransfer.decode(blob.get());
		if (schematic.isEmpty()) {
			tell("Capture arrived damaged. Not saved.");
			return;
		}

		// Falls back to a generated name when the server asks for one or sends a name that fails
		// the folder's rules.
		String name = payload.autoName() || !SchematicFolder.isValidName(payload.name())
				? ClientSchematicLibrary.folder().nextGeneratedName()
				: payload.name();
		SchematicData named = schematic.get().withName(name);
		if (ClientSchematicLibrary.save(named)) {
			ClientLibraryState.invalidateOwn();
			tell("Saved " + name + ".");
		} else {
			tell("Could not write " + name + ".");
		}
	}

	private static void tell(String message) {
		// The player is null when no world is joined, and the message is then dropped; false sends
		// it to chat rather than the action bar.
		if (Minecraft.getInstance().player != null) {
			Minecraft.getInstance().player.displayClientMessage(
					Component.literal(message), false);
		}
	}
}
