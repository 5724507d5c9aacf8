/*
 * Registers the /iou command tree with Brigadier on the NeoForge event bus and runs its actions.
 * create sorts two corners into a min/max box and copies each non-air block state with a position
 * relative to the min corner. It then encodes the result and streams it to the calling player in
 * chunked payloads that share one random transfer id. cancel scans a cube around the player for
 * the closest escrow box with a job and drops that job. list only prints a note, while server list
 * reads names from the server schematic library; capture limits and who may create come from the
 * server config.
 */
package net.mcreator.jdevcreativeiou.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.mcreator.jdevcreativeiou.blockentity.IouEscrowBoxBlockEntity;
import net.mcreator.jdevcreativeiou.config.JDevCreativeIOUConfig;
import net.mcreator.jdevcreativeiou.net.IouPayloads;
import net.mcreator.jdevcreativeiou.schematic.SchematicBlockEntry;
import net.mcreator.jdevcreativeiou.schematic.SchematicData;
import net.mcreator.jdevcreativeiou.schematic.SchematicFolder;
import net.mcreator.jdevcreativeiou.schematic.SchematicTransfer;
import net.mcreator.jdevcreativeiou.schematic.ServerSchematicLibrary;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber
public final class JDevCreativeIOUCommands {

	// /iou cancel looks this far in every direction for a box with a build in it.
	private static final int BOX_SEARCH_RADIUS = 4;

	private JDevCreativeIOUCommands() {
	}

	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		// The two-argument create passes null as the name, which create treats as a request for an
		// automatic name. The name branch accepts a single word only, and server list needs
		// permission level 2.
		event.getDispatcher()
				.register(Commands.literal("iou")
						.then(Commands.literal("create").requires(JDevCreativeIOUCommands::mayCapture)
								.then(Commands.argument("anchor1", BlockPosArgument.blockPos())
										.then(Commands.argument("anchor2", BlockPosArgument.blockPos()).executes(ctx -> create(ctx, null))
												.then(Commands.argument("name", StringArgumentType.word())
														.executes(ctx -> create(ctx, StringArgumentType.getString(ctx, "name")))))))
						.then(Commands.literal("list").executes(JDevCreativeIOUCommands::list))
						.then(Commands.literal("cancel").executes(JDevCreativeIOUCommands::cancelNearest))
						.then(Commands.literal("server").requires(source -> source.hasPermission(2))
								.then(Commands.literal("list").executes(JDevCreativeIOUCommands::listServer))));
	}

	/** Whether this source may use /iou create under the current config. */
	private static boolean mayCapture(CommandSourceStack source) {
		// With the restriction off everyone passes. Otherwise level 2 sources pass, and of the
		// rest only a player entity in creative mode, so non-player sources below level 2 are
		// refused.
		if (!JDevCreativeIOUConfig.restrictCapture()) {
			return true;
		}
		if (source.hasPermission(2)) {
			return true;
		}
		return source.getEntity() instanceof ServerPlayer player && player.isCreative();
	}

	/**
	 * {@code /iou cancel}: drops the build on the nearest box with a job in
	 * reach. Blocks already placed stay standing.
	 */
	private static int cancelNearest(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		CommandSourceStack source = ctx.getSource();
		// Only players can run this; any other source gets a command error here.
		ServerPlayer player = source.getPlayerOrException();
		ServerLevel level = source.getLevel();

		IouEscrowBoxBlockEntity best = null;
		double bestDistSq = Double.MAX_VALUE;
		BlockPos near = player.blockPosition();
		for (BlockPos pos : BlockPos.betweenClosed(near.offset(-BOX_SEARCH_RADIUS, -BOX_SEARCH_RADIUS, -BOX_SEARCH_RADIUS),
				near.offset(BOX_SEARCH_RADIUS, BOX_SEARCH_RADIUS, BOX_SEARCH_RADIUS))) {
			if (level.getBlockEntity(pos) instanceof IouEscrowBoxBlockEntity box && box.hasJob()) {
				double distSq = pos.distSqr(near);
				// Strict less-than keeps the first box found when two sit at equal squared
				// distance, so ties go to the earlier position in iteration order.
				if (distSq < bestDistSq) {
					bestDistSq = distSq;
					best = box;
				}
			}
		}

		if (best == null) {
			source.sendFailure(Component.literal("No box with a build in reach."));
			return 0;
		}
		best.dropJob(level);
		source.sendSuccess(() -> Component.literal("Build cancelled. Placed blocks left standing.").withStyle(ChatFormatting.GREEN), false);
		return 1;
	}

	/**
	 * {@code /iou create <anchor1> <anchor2> [name]}: captures the region between
	 * the two corners and sends the schematic to the player.
	 */
	private static int create(CommandContext<CommandSourceStack> ctx, String requestedName) throws CommandSyntaxException {
		CommandSourceStack source = ctx.getSource();
		ServerPlayer player = source.getPlayerOrException();
		ServerLevel level = source.getLevel();
		// getLoadedBlockPos fails the command with a syntax exception when a corner is not in a
		// loaded chunk.
		BlockPos firstAnchor = BlockPosArgument.getLoadedBlockPos(ctx, "anchor1");
		BlockPos secondAnchor = BlockPosArgument.getLoadedBlockPos(ctx, "anchor2");
		boolean autoName = requestedName == null;
		// With an auto name the payload name stays empty while the schematic itself is labelled
		// "schematic"; the autoName flag tells the receiver which case applies.
		String name = autoName ? "" : requestedName;
		if (!autoName && !SchematicFolder.isValidName(name)) {
			source.sendFailure(Component.literal("Name takes lowercase letters and digits and underscore and dash."));
			return 0;
		}

		// Sorting each axis lets the corners come in any order. Size is inclusive: corners at x=10
		// and x=3 give min 3, max 10 and size 8 on that axis.
		BlockPos min = new BlockPos(Math.min(firstAnchor.getX(), secondAnchor.getX()), Math.min(firstAnchor.getY(), secondAnchor.getY()),
				Math.min(firstAnchor.getZ(), secondAnchor.getZ()));
		BlockPos max = new BlockPos(Math.max(firstAnchor.getX(), secondAnchor.getX()), Math.max(firstAnchor.getY(), secondAnchor.getY()),
				Math.max(firstAnchor.getZ(), secondAnchor.getZ()));
		BlockPos size = max.subtract(min).offset(1, 1, 1);

		int maxDimension = JDevCreativeIOUConfig.maxCaptureSize();
		// Each axis is checked on its own, so with limit 64 a 64x64x64 region passes but 65 on any
		// one axis fails before any block is read.
		if (size.getX() > maxDimension || size.getY() > maxDimension || size.getZ() > maxDimension) {
			source.sendFailure(Component
					.literal("Selection " + size.getX() + "x" + size.getY() + "x" + size.getZ() + " exceeds the " + maxDimension + " per axis limit."));
			return 0;
		}

		List<SchematicBlockEntry> blocks = new ArrayList<>();
		for (BlockPos pos : BlockPos.betweenClosed(min, max)) {
			BlockState state = level.getBlockState(pos);
			if (state.isAir()) {
				continue;
			}
			// Offsets are relative to min, so the min corner block sits at 0,0,0. immutable()
			// keeps a stored offset from being a mutable position.
			blocks.add(new SchematicBlockEntry(pos.subtract(min).immutable(), state));
		}
		// A region of only air is refused rather than sent as an empty schematic.
		if (blocks.isEmpty()) {
			source.sendFailure(Component.literal("Region is empty."));
			return 0;
		}

		// Encode here so a failure is reported to the command source.
		SchematicData data = new SchematicData(autoName ? "schematic" : name, size, blocks);
		Optional<byte[]> blob = SchematicTransfer.encode(data);
		if (blob.isEmpty()) {
			source.sendFailure(Component.literal("Could not encode the capture."));
			return 0;
		}

		// Sent in chunks sharing one transfer id.
		List<byte[]> chunks = SchematicTransfer.split(blob.get());
		UUID transferId = UUID.randomUUID();
		for (int i = 0; i < chunks.size(); i++) {
			// Each chunk carries its index i and the total chunk count alongside the shared
			// transfer id.
			PacketDistributor.sendToPlayer(player, new IouPayloads.DeliverSchematic(name, autoName, transferId, i, chunks.size(), chunks.get(i)));
		}

		int count = blocks.size();
		source.sendSuccess(() -> Component.literal("Captured " + count + " blocks.").withStyle(ChatFormatting.GREEN), false);
		// The result is the number of captured blocks; each failure path returns 0.
		return count;
	}

	/** {@code /iou list}: tells the player their schematics are kept client side. */
	private static int list(CommandContext<CommandSourceStack> ctx) {
		ctx.getSource().sendSuccess(() -> Component.literal("Your schematics are client side. Open a box to see them.").withStyle(ChatFormatting.GRAY), false);
		return 1;
	}

	/** {@code /iou server list}: the server's schematics, for permission level 2. */
	private static int listServer(CommandContext<CommandSourceStack> ctx) {
		CommandSourceStack source = ctx.getSource();
		List<String> names = ServerSchematicLibrary.folder(source.getServer()).names();
		if (names.isEmpty()) {
			source.sendSuccess(() -> Component.literal("No server schematics."), false);
		} else {
			source.sendSuccess(() -> Component.literal("Server schematics: " + String.join(", ", names)), false);
		}
		// Returns the number of names, so zero when the folder is empty.
		return names.size();
	}
}
