// Stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor: sends payloads across the (in-process) connection.
package net.neoforged.neoforge.network;

import java.util.List;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Payloads are encoded, decoded and handled at once on the calling thread in this stub, unlike
 * NeoForge, which sends them over the network connection.
 */
public final class PacketDistributor {
	/** Client to server: handled with the server's (only) player as sender. */
	public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
		MinecraftServer server = Minecraft.getInstance().getSingleplayerServer();
		List<ServerPlayer> players = server == null ? List.of() : server.getPlayerList().getPlayers();
		if (players.isEmpty())
			throw new IllegalStateException("Not connected to a server");
		send(true, players.get(0), payload, payloads);
	}

	/** Server to client: handled with the client's local player. */
	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
		Player local = Minecraft.getInstance().player;
		if (local == null)
			throw new IllegalStateException("No client connected for " + player.getName().getString());
		send(false, local, payload, payloads);
	}

	private static void send(boolean toServer, Player receiver, CustomPacketPayload first, CustomPacketPayload[] rest) {
		deliver(toServer, receiver, first);
		for (CustomPacketPayload p : rest)
			deliver(toServer, receiver, p);
	}

	@SuppressWarnings("unchecked")
	private static <T extends CustomPacketPayload> void deliver(boolean toServer, Player player, CustomPacketPayload payload) {
		PayloadRegistrar.Registration<T> reg = (PayloadRegistrar.Registration<T>) PayloadRegistrar.lookup(payload.type());
		if (reg == null)
			throw new IllegalStateException("Payload " + payload.type().id() + " is not registered");
		if (reg.toServer() != toServer)
			throw new IllegalStateException("Payload " + payload.type().id() + " may not be sent to the " + (toServer ? "server" : "client"));
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
		try {
			reg.codec().encode(buf, (T) payload);
			T received = reg.codec().decode(buf);
			if (buf.isReadable())
				throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
			reg.handler().handle(received, () -> player);
		} finally {
			buf.release();
		}
	}
}
