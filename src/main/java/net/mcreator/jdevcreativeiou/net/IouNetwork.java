/*
 * Registers all five payload types with their codecs and handlers, then serves the three
 * client-to-server requests. Uploads are rebuilt from chunks per player, decoded and name-checked,
 * while server picks are name-checked and loaded from the server library. Both end in chooseOnBox,
 * which hands the schematic to the box only when the player is within reach. Filter changes pass
 * the same reach check and go to the job the box holds, with failures shown on the sender's action
 * bar.
 */
package net.mcreator.jdevcreativeiou.net;

import java.util.Optional;
import java.util.UUID;

import net.mcreator.jdevcreativeiou.blockentity.IouEscrowBoxBlockEntity;
import net.mcreator.jdevcreativeiou.job.JobService;
import net.mcreator.jdevcreativeiou.job.SchematicJobState;
import net.mcreator.jdevcreativeiou.schematic.SchematicData;
import net.mcreator.jdevcreativeiou.schematic.SchematicFilters;
import net.mcreator.jdevcreativeiou.schematic.SchematicFolder;
import net.mcreator.jdevcreativeiou.schematic.SchematicSource;
import net.mcreator.jdevcreativeiou.schematic.SchematicTransfer;
import net.mcreator.jdevcreativeiou.schematic.ServerSchematicLibrary;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers the mod's payloads and routes server-side handling.
 * The server is the authority: every inbound intent is range-checked
 * against the addressed box (never trust a BlockPos from a client), and
 * uploads are reassembled with bounds.
 */
@EventBusSubscriber(modid = "jdev_creative_iou", bus = EventBusSubscriber.Bus.MOD)
public final class IouNetwork {
	/**
	 * Keyed by player UUID, so each player has one upload slot: a new transfer id arriving at
	 * index 0 replaces the old partial, and any other index under a new id drops it.
	 */
	private static final BlobAssembler<UUID> UPLOADS = new BlobAssembler<>();
	/**
	 * Squared so boxFor can compare against distanceToSqr without a square root; 8 * 8 = 64 allows
	 * up to 8 blocks from the box centre.
	 */
	private static final double REACH_SQUARED = 8 * 8;

	private IouNetwork() {
	}

	@SubscribeEvent
	static void register(RegisterPayloadHandlersEvent event) {
		PayloadRegistrar registrar = event.registrar("1");
		registrar.playToServer(IouPayloads.UploadSchematic.TYPE, IouPayloads.UploadSchematic.STREAM_CODEC, IouNetwork::onUpload);
		registrar.playToServer(IouPayloads.ChooseServerSchematic.TYPE, IouPayloads.ChooseServerSchematic.STREAM_CODEC, IouNetwork::onChooseServer);
		registrar.playToServer(IouPayloads.SetFilters.TYPE, IouPayloads.SetFilters.STREAM_CODEC, IouNetwork::onSetFilters);
		registrar.playToClient(IouPayloads.ServerLibraryIndex.TYPE, IouPayloads.ServerLibraryIndex.STREAM_CODEC,
				(payload, context) -> ClientPayloadHandlers.onServerLibrary(payload));
		registrar.playToClient(IouPayloads.DeliverSchematic.TYPE, IouPayloads.DeliverSchematic.STREAM_CODEC,
				(payload, context) -> ClientPayloadHandlers.onDeliver(payload));
	}

	private static void onUpload(IouPayloads.UploadSchematic payload, IPayloadContext context) {
		if (!(context.player() instanceof ServerPlayer player)) {
			return;
		}
		// Empty both while chunks are still arriving and after a bad chunk has dropped the
		// transfer, so the handler cannot tell the two apart and simply waits.
		Optional<byte[]> blob = UPLOADS.accept(player.getUUID(), payload.transferId(),
				payload.index(), payload.total(), payload.chunk());
		if (blob.isEmpty()) {
			return;
		}
		Optional<SchematicData> schematic = SchematicTransfer.decode(blob.get());
		if (schematic.isEmpty()) {
			player.displayClientMessage(Component.literal("Schematic could not be read."), true);
			return;
		}
		// The name is checked only after the full blob is decoded; an invalid one ends the upload
		// with no message to the player.
		if (!SchematicFolder.isValidName(payload.name())) {
			return;
		}
		// Uploads carry no filters; server picks take those stored with the library entry.
		chooseOnBox(player, payload.boxPos(), SchematicSource.YOURS, schematic.get().withName(payload.name()), SchematicFilters.NONE);
	}

	private static void onChooseServer(IouPayloads.ChooseServerSchematic payload, IPayloadContext context) {
		if (!(context.player() instanceof ServerPlayer player)) {
			return;
		}
		// A name failing the folder's rules never reaches the library lookup and gets the same
		// message as a missing entry.
		if (!SchematicFolder.isValidName(payload.name())) {
			player.displayClientMessage(Component.literal("Server no longer offers that schematic."), true);
			return;
		}
		Optional<SchematicData> schematic = ServerSchematicLibrary.load(player.server, payload.name());
		if (schematic.isEmpty()) {
			player.displayClientMessage(Component.literal("Server no longer offers that schematic."), true);
			return;
		}
		chooseOnBox(player, payload.boxPos(), SchematicSource.SERVER, schematic.get(),
				ServerSchematicLibrary.filters(player.server, payload.name()));
	}

	private static void onSetFilters(IouPayloads.SetFilters payload, IPayloadContext context) {
		if (!(context.player() instanceof ServerPlayer player)) {
			return;
		}
		IouEscrowBoxBlockEntity box = boxFor(player, payload.boxPos());
		if (box == null || !(player.level() instanceof ServerLevel level)) {
			return;
		}
		SchematicJobState job = box.getJob(level);
		if (job == null) {
			return;
		}
		// Filters are applied by job id through JobService rather than on the box; the box is
		// refreshed only after success.
		JobService.Result result = JobService.setFilters(level, job.jobId, payload.filters());
		if (result instanceof JobService.Result.Error error) {
			player.displayClientMessage(Component.literal(error.message()), true);
			return;
		}
		box.refresh();
	}

	/** The shared "picked a source" path for both upload and server choice. */
	private static void chooseOnBox(ServerPlayer player, BlockPos boxPos, SchematicSource source,
									SchematicData schematic, SchematicFilters filters) {
		IouEscrowBoxBlockEntity box = boxFor(player, boxPos);
		if (box == null || !(player.level() instanceof ServerLevel level)) {
			return;
		}
		Optional<String> error = box.choose(level, player, source, schematic, filters);
		if (error.isPresent()) {
			player.displayClientMessage(Component.literal(error.get()), true);
			return;
		}
		player.displayClientMessage(Component.literal("Loaded " + schematic.name() + "."), true);
	}

	/** Resolves the addressed box only if the player stands within reach of it. */
	private static IouEscrowBoxBlockEntity boxFor(ServerPlayer player, BlockPos pos) {
		// Measures to the block's centre, +0.5 on each axis: a player 8 blocks east of the centre
		// gives 64 and passes, while 8.1 blocks gives 65.61 and is refused.
		if (player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) > REACH_SQUARED) {
			return null;
		}
		return player.level().getBlockEntity(pos) instanceof IouEscrowBoxBlockEntity box ? box : null;
	}

	/** Drops any partial upload from this player. */
	public static void forgetUpload(UUID playerId) {
		// Only clears this player's upload slot; without it a partial upload lingers until the
		// assembler's one-minute expiry runs on a later accept.
		UPLOADS.forget(playerId);
	}
}
