/*
 * Declares the wire format of the mod's five payloads: three client-to-server requests and two
 * server-to-client pushes. Each is a record with a namespaced type id and a stream codec built
 * from shared, length-capped pieces. File data never travels whole: both transfer records carry a
 * transfer id, a chunk index, a chunk count and one chunk of at most
 * SchematicTransfer.CHUNK_BYTES, and the receiver rebuilds the blob with BlobAssembler. The caps
 * on names, chunk size and list length are enforced while decoding, before any handler sees the
 * payload.
 */
package net.mcreator.jdevcreativeiou.net;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.mcreator.jdevcreativeiou.schematic.SchematicEntry;
import net.mcreator.jdevcreativeiou.schematic.SchematicFilters;
import net.mcreator.jdevcreativeiou.schematic.SchematicTransfer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Defines every packet between client and server.
 * Registered in IouNetwork. Files travel inside
 * SchematicTransfer blobs, chunked through the small payloads below.
 */
public final class IouPayloads {
	/**
	 * Upper bound on index entries decoded from one ServerLibraryIndex; a longer list fails to
	 * decode instead of being read.
	 */
	public static final int MAX_INDEX_ENTRIES = 4096;

	private IouPayloads() {
	}

	/**
	 * Every payload id lives under the mod's namespace; each path passed here must differ so the
	 * registrar can tell the types apart.
	 */
	private static <T extends CustomPacketPayload> CustomPacketPayload.Type<T> type(String path) {
		return new CustomPacketPayload.Type<>(
				ResourceLocation.fromNamespaceAndPath("jdev_creative_iou", path));
	}

	// Initial capacity is capped so an untrusted size cannot force a huge allocation.
	private static final StreamCodec<RegistryFriendlyByteBuf, List<SchematicEntry>> ENTRY_LIST =
			ByteBufCodecs.collection(size -> new ArrayList<>(Math.min(size, MAX_INDEX_ENTRIES)),
					SchematicEntry.STREAM_CODEC, MAX_INDEX_ENTRIES);

	/**
	 * Shared by both chunked payloads; a received array longer than SchematicTransfer.CHUNK_BYTES
	 * fails to decode, so the assembler never sees an oversized chunk.
	 */
	private static final StreamCodec<ByteBuf, byte[]> CHUNK =
			ByteBufCodecs.byteArray(SchematicTransfer.CHUNK_BYTES);

	// Client → Server: one chunk of an uploaded file-based capture.
	public record UploadSchematic(BlockPos boxPos, String name, UUID transferId,
								  int index, int total, byte[] chunk)
			implements CustomPacketPayload {
		public static final Type<UploadSchematic> TYPE = IouPayloads.type("upload_schematic");
		/**
		 * composite writes the fields in the listed order and reads them back in that order into
		 * the constructor, so the order must match the record components; index and total are
		 * VAR_INT and may arrive negative, which BlobAssembler rejects.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, UploadSchematic> STREAM_CODEC =
				StreamCodec.composite(
						BlockPos.STREAM_CODEC, UploadSchematic::boxPos,
						ByteBufCodecs.stringUtf8(SchematicEntry.MAX_NAME_LENGTH), UploadSchematic::name,
						UUIDUtil.STREAM_CODEC, UploadSchematic::transferId,
						ByteBufCodecs.VAR_INT, UploadSchematic::index,
						ByteBufCodecs.VAR_INT, UploadSchematic::total,
						CHUNK, UploadSchematic::chunk,
						UploadSchematic::new);

		@Override
		public Type<? extends CustomPacketPayload> type() {
			// Returning the static TYPE ties each instance to the id its codec and handler were
			// registered under.
			return TYPE;
		}
	}

	// Client → Server: claim a server-library schematic for this box.
	public record ChooseServerSchematic(BlockPos boxPos, String name) implements CustomPacketPayload {
		public static final Type<ChooseServerSchematic> TYPE = IouPayloads.type("choose_server_schematic");
		public static final StreamCodec<RegistryFriendlyByteBuf, ChooseServerSchematic> STREAM_CODEC =
				StreamCodec.composite(
						BlockPos.STREAM_CODEC, ChooseServerSchematic::boxPos,
						ByteBufCodecs.stringUtf8(SchematicEntry.MAX_NAME_LENGTH), ChooseServerSchematic::name,
						ChooseServerSchematic::new);

		@Override
		public Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	// Client → Server: update filters on the box's job.
	public record SetFilters(BlockPos boxPos, SchematicFilters filters) implements CustomPacketPayload {
		public static final Type<SetFilters> TYPE = IouPayloads.type("set_filters");
		public static final StreamCodec<RegistryFriendlyByteBuf, SetFilters> STREAM_CODEC =
				StreamCodec.composite(
						BlockPos.STREAM_CODEC, SetFilters::boxPos,
						SchematicFilters.STREAM_CODEC, SetFilters::filters,
						SetFilters::new);

		@Override
		public Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	// Server → Client: the library-tab index.
	public record ServerLibraryIndex(List<SchematicEntry> entries) implements CustomPacketPayload {
		public static final Type<ServerLibraryIndex> TYPE = IouPayloads.type("server_library_index");
		/**
		 * Decoded through ENTRY_LIST, so the entry count cap applies on the client as it reads the
		 * push.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, ServerLibraryIndex> STREAM_CODEC =
				StreamCodec.composite(
						ENTRY_LIST, ServerLibraryIndex::entries,
						ServerLibraryIndex::new);

		@Override
		public Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	// Server → Client: one chunk of a finished capture going home to the client.
	public record DeliverSchematic(String name, boolean autoName, UUID transferId,
								   int index, int total, byte[] chunk)
			implements CustomPacketPayload {
		public static final Type<DeliverSchematic> TYPE = IouPayloads.type("deliver_schematic");
		/**
		 * Same chunk layout as UploadSchematic, with the box position replaced by an autoName flag
		 * the client uses to decide whether to keep the name.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, DeliverSchematic> STREAM_CODEC =
				StreamCodec.composite(
						ByteBufCodecs.stringUtf8(SchematicEntry.MAX_NAME_LENGTH), DeliverSchematic::name,
						ByteBufCodecs.BOOL, DeliverSchematic::autoName,
						UUIDUtil.STREAM_CODEC, DeliverSchematic::transferId,
						ByteBufCodecs.VAR_INT, DeliverSchematic::index,
						ByteBufCodecs.VAR_INT, DeliverSchematic::total,
						CHUNK, DeliverSchematic::chunk,
						DeliverSchematic::new);

		@Override
		public Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}
}
