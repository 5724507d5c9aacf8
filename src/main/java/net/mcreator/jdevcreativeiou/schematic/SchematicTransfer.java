package net.mcreator.jdevcreativeiou.schematic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.mcreator.jdevcreativeiou.JDevCreativeIOUMod;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

/**
 * Encodes/decodes a {@link SchematicData} to a compressed NBT byte blob and splits it into
 * chunks for transfer.
 */
public final class SchematicTransfer {
	/** Max bytes per chunk. */
	public static final int CHUNK_BYTES = 28_000;

	/** Hard ceiling on a received blob, so a hostile peer can't exhaust memory. */
	public static final int MAX_BLOB_BYTES = 8 * 1024 * 1024;

	/**
	 * Static helpers only.
	 */
	private SchematicTransfer() {}

	/** Encodes {@code data} to compressed NBT bytes, or empty on encode/compression failure. */
	public static Optional<byte[]> encode(SchematicData data) {
		Optional<Tag> tag = SchematicData.CODEC.encodeStart(NbtOps.INSTANCE, data)
				.resultOrPartial(error -> JDevCreativeIOUMod.LOGGER.error("Could not encode schematic {}: {}", data.name(), error));
		// Only a compound root is accepted, since writeCompressed takes a CompoundTag.
		if (tag.isEmpty() || !(tag.get() instanceof CompoundTag nbt)) {
			return Optional.empty();
		}
		try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			NbtIo.writeCompressed(nbt, out);
			return Optional.of(out.toByteArray());
		} catch (IOException ex) {
			JDevCreativeIOUMod.LOGGER.error("Could not compress schematic {}", data.name(), ex);
			return Optional.empty();
		}
	}

	/** Decodes a compressed NBT blob back into a {@link SchematicData}, or empty on failure. */
	public static Optional<SchematicData> decode(byte[] blob) {
		// Rejects empty or oversized input (over 8 MiB, i.e. 8,388,608 bytes) before any
		// decompression.
		if (blob.length == 0 || blob.length > MAX_BLOB_BYTES) {
			return Optional.empty();
		}
		try (ByteArrayInputStream in = new ByteArrayInputStream(blob)) {
			// Caps the decompressed NBT at four times the blob limit, 33,554,432 bytes. Going over
			// aborts the read, which ends as an empty result.
			CompoundTag nbt = NbtIo.readCompressed(in, NbtAccounter.create(MAX_BLOB_BYTES * 4L));
			return SchematicData.CODEC.parse(NbtOps.INSTANCE, nbt)
					.resultOrPartial(error -> JDevCreativeIOUMod.LOGGER.error("Could not decode schematic blob: {}", error));
		} catch (IOException | RuntimeException ex) {
			JDevCreativeIOUMod.LOGGER.error("Could not read schematic blob", ex);
			return Optional.empty();
		}
	}

	/** Splits {@code blob} into chunks no larger than {@link #CHUNK_BYTES}. */
	public static List<byte[]> split(byte[] blob) {
		List<byte[]> chunks = new ArrayList<>();
		// For example, 60,000 bytes gives chunks of 28,000, 28,000 and 4,000. Every chunk but the
		// last is full.
		for (int offset = 0; offset < blob.length; offset += CHUNK_BYTES) {
			int length = Math.min(CHUNK_BYTES, blob.length - offset);
			byte[] chunk = new byte[length];
			System.arraycopy(blob, offset, chunk, 0, length);
			chunks.add(chunk);
		}
		if (chunks.isEmpty()) {
			chunks.add(new byte[0]); // Always return at least one chunk.
		}
		return chunks;
	}
}
