/*
 * Checks the assembler that rebuilds byte blobs from chunks keyed by name and transfer id. Chunks
 * may arrive out of order, and only one partial is kept per key. A malformed or repeated chunk
 * drops the partial, and partials left untouched too long expire.
 */
package net.mcreator.jdevcreativeiou.net;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class BlobAssemblerTest {
	final BlobAssembler<String> b = new BlobAssembler<>();
	final UUID id = UUID.randomUUID(), id2 = UUID.randomUUID();

	/**
	 * Turns int arguments into bytes so chunks can be written inline.
	 */
	private Optional<byte[]> put(String k, UUID t, int i, int total, int... bytes) {
		byte[] chunk = new byte[bytes.length];
		for (int n = 0; n < bytes.length; n++)
			chunk[n] = (byte) bytes[n];
		return b.accept(k, t, i, total, chunk);
	}

	@Test
	void joinsChunksInIndexOrderPerKeyAndTransfer() {
		assertTrue(put("k", id, 0, 3, 1).isEmpty());
		assertTrue(put("k", id, 2, 3, 3).isEmpty());
		assertTrue(put("j", id2, 0, 2, 9).isEmpty());
		// Index 1 arrives last, yet the result follows index order: {1}, {2,2}, {3}.
		assertArrayEquals(new byte[] {1, 2, 2, 3}, put("k", id, 1, 3, 2, 2).orElseThrow());
		// A chunk under key j with another transfer id replaces id2's partial.
		assertTrue(put("j", id, 0, 2, 8).isEmpty());
		assertArrayEquals(new byte[] {8, 7}, put("j", id, 1, 2, 7).orElseThrow());
		assertArrayEquals(new byte[] {5}, put("j", id, 0, 1, 5).orElseThrow());
		put("k", id, 0, 2, 1);
		// Under key k, the id2 chunk discards id's partial, so id's index 1 no longer completes
		// anything.
		assertTrue(put("k", id2, 1, 2, 2).isEmpty());
		assertTrue(put("k", id, 1, 2, 2).isEmpty());
	}

	@Test
	void duplicatesAndBadBoundsDropThePartial() {
		// Each bad chunk drops the partial, so the following valid index completes nothing: a
		// repeated index, an index past or below the range, a zero total, or a changed total.
		for (int[] bad : new int[][] {{0, 2}, {2, 2}, {-1, 2}, {0, 0}, {0, 302}}) {
			put("k", id, 0, 2, 1);
			assertTrue(put("k", id, bad[0], bad[1], 1).isEmpty());
			assertTrue(put("k", id, 1, 2, 2).isEmpty(), bad[0] + "/" + bad[1]);
		}
		// 301 chunks assemble; two 4 MiB halves (8 MiB) pass, and one byte more is refused.
		for (int i = 0; i < 300; i++)
			assertTrue(put("k", id, i, 301, i).isEmpty());
		assertEquals(301, put("k", id, 300, 301, 0).orElseThrow().length);
		b.accept("k", id, 0, 2, new byte[4 << 20]);
		assertEquals(8 << 20, b.accept("k", id, 1, 2, new byte[4 << 20]).orElseThrow().length);
		b.accept("k", id, 0, 2, new byte[4 << 20]);
		assertTrue(b.accept("k", id, 1, 2, new byte[(4 << 20) + 1]).isEmpty());
	}

	@Test
	void staleTransfersExpire() throws Exception {
		put("old", id, 0, 2, 1);
		put("new", id, 0, 2, 3);
		Field f = BlobAssembler.class.getDeclaredField("inFlight");
		f.setAccessible(true);
		long now = System.currentTimeMillis();
		for (Map.Entry<?, ?> e : ((Map<?, ?>) f.get(b)).entrySet()) {
			Field t = e.getValue().getClass().getDeclaredField("touchedAt");
			t.setAccessible(true);
			// old is made 60.5 s stale and new 50 s, so only old has expired before its second
			// chunk arrives.
			t.setLong(e.getValue(), now - (e.getKey().equals("old") ? 60_500 : 50_000));
		}
		assertTrue(put("old", id, 1, 2, 2).isEmpty());
		assertArrayEquals(new byte[] {3, 4}, put("new", id, 1, 2, 4).orElseThrow());
	}
}
