package net.mcreator.jdevcreativeiou.job;

import net.mcreator.jdevcreativeiou.net.IouNetwork;
import net.mcreator.jdevcreativeiou.net.IouPayloads;
import net.mcreator.jdevcreativeiou.schematic.ServerSchematicLibrary;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Server lifecycle handling for build jobs: builds the {@link JobPositionIndex} on server start,
 * sends the server's schematic library index to players on login and drops their uploads on logout.
 */
@EventBusSubscriber
public final class JobEventHandler {

	private JobEventHandler() {
	}

	/**
	 * The index is in memory only. Until this runs, lookups find nothing and overlap checks report
	 * none. Jobs from every dimension are read through the overworld.
	 */
	@SubscribeEvent
	public static void onServerStarted(ServerStartedEvent event) {
		// Build the position index from the saved jobs.
		JobPositionIndex.rebuild(event.getServer().overworld());
	}

	@SubscribeEvent
	public static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		// The library index is sent only to server-side players.
		if (event.getEntity() instanceof ServerPlayer player) {
			PacketDistributor.sendToPlayer(player,
					new IouPayloads.ServerLibraryIndex(ServerSchematicLibrary.index(player.server)));
		}
	}

	/**
	 * Uploads are keyed by player UUID, so a partial upload does not survive a logout.
	 */
	@SubscribeEvent
	public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
		// Forget any upload this player still had in progress.
		IouNetwork.forgetUpload(event.getEntity().getUUID());
	}
}
