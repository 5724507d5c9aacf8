// Stand-in for Minecraft 1.21.1's net.minecraft.server.players.PlayerList (minimal): the joined players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
	private final List<ServerPlayer> players = new ArrayList<>();

	/**
	 * The server argument is ignored.
	 */
	public PlayerList(MinecraftServer server) {
	}

	public List<ServerPlayer> getPlayers() { return players; }
}
