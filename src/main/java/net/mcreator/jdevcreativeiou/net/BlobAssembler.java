package net.mcreator.jdevcreativeiou.net;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.mcreator.jdevcreativeiou.schematic.SchematicTransfer;

/**
 * Reassembles chunked blob transfers into whole byte arrays, keyed
 * per owner (a player, or a UUID for delivery). Bounded: chunk count, total size,
 * and entry age are all capped so a broken or hostile sender cannot grow memory
 * without limit.
 * Used by the payload handlers for uploads and deliveries.
 */
public final class BlobAssembler<K> {
	/**
	 * A total outside 1..301 is rejected, and the rejection also discards whatever this owner had
	 * in progress.
	 */
	private static final int MAX_CHUNKS      = 301;
	/**
	 * Partials untouched for over a minute are swept, for every owner. The sweep runs only when
	 * accept is called, so stale entries stay until the next chunk arrives from anyone.
	 */
	private static final long EXPIRY_MILLIS  = 60_000L;

	private static final class Partial {
		private final UUID transferId;
		private final byte[][] chunks;
		private int received;
		private int bytes;
		private long touchedAt;

		private Partial(UUID transferId, int total) {
			this.transferId = transferId;
			this.chunks = new byte[total][];
			this.touchedAt = System.currentTimeMillis();
		}
	}

	private final Map<K, Partial> inFlight = new HashMap<>();

	/** Feeds one chunk; returns the complete blob when the final valid chunk lands. */
	public Optional<byte[]> accept(K key, UUID transferId, int index, int total, byte[] chunk) {
		expireStale();
		if (total < 1 || total > MAX_CHUNKS || index < 0 || index >= total) {
			inFlight.remove(key);
			return Optional.empty();
		}

		Partial partial = inFlight.get(key);
		// A different transferId or a different total counts as a new transfer. It may only start
		// at index 0, and it replaces the owner's previous partial.
		if (partial == null || !partial.transferId.equals(transferId) || partial.chunks.length != total) {
			if (index != 0) {
				inFlight.remove(key); // out-of-order start: drop the confusion
				return Optional.empty();
			}
			partial = new Partial(transferId, total);
			inFlight.put(key, partial);
		}

		if (partial.chunks[index] != null) { // duplicate index
			inFlight.remove(key);
			return Optional.empty();
		}
		// total size cap: 8 MiB
		if (partial.bytes + chunk.length > SchematicTransfer.MAX_BLOB_BYTES) {
			inFlight.remove(key);
			return Optional.empty();
		}

		partial.chunks[index] = chunk;
		partial.received++;
		partial.bytes += chunk.length;
		partial.touchedAt = System.currentTimeMillis();

		// Duplicate indexes are rejected above, so received == total means every slot is filled
		// and the copy loop below never meets a null chunk.
		if (partial.received < total) {
			return Optional.empty();
		}
		// The entry is removed before copying, so the owner can begin another transfer with a
		// clean slate.
		inFlight.remove(key);
		byte[] blob = new byte[partial.bytes];
		int offset = 0;
		for (byte[] part : partial.chunks) {
			System.arraycopy(part, 0, blob, offset, part.length);
			offset += part.length;
		}
		return Optional.of(blob);
	}

	/** Drops any partial transfer for this owner. */
	public void forget(K key) {
		inFlight.remove(key);
	}

	private void expireStale() {
		long now = System.currentTimeMillis();
		inFlight.values().removeIf(partial -> now - partial.touchedAt > EXPIRY_MILLIS);
	}
}
