// Stand-in for Minecraft 1.21.1's net.minecraft.commands.CommandSourceStack: who runs a command, where, with what permission.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CommandSourceStack {
	private final Player player;
	private final ServerLevel level;
	private final MinecraftServer server;
	private final int permissionLevel;

	/** player may be null (the console). */
	public CommandSourceStack(Player player, ServerLevel level, MinecraftServer server, int permissionLevel) {
		this.player = player;
		this.level = level;
		this.server = server;
		this.permissionLevel = permissionLevel;
	}

	/** The source for a player (server or client side): level 4 if the server player of that uuid is an operator, else 0. */
	public static CommandSourceStack forPlayer(Player player) {
		ServerLevel level = player.level() instanceof ServerLevel sl ? sl : null;
		MinecraftServer server = player instanceof ServerPlayer sp ? sp.server : level != null ? level.getServer() : null;
		// Every operator gets level 4 here, while Minecraft uses each operator's stored level.
		boolean op = player instanceof ServerPlayer sp ? sp.isOp()
				: server != null && server.getPlayerList().getPlayers().stream()
						.anyMatch(p -> p.getUUID().equals(player.getUUID()) && p.isOp());
		return new CommandSourceStack(player, level, server, op ? 4 : 0);
	}

	public boolean hasPermission(int level) { return permissionLevel >= level; }

	public Entity getEntity() { return player; }

	public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
		if (player instanceof ServerPlayer sp)
			return sp;
		throw new CommandSyntaxException("A player is required to run this command here");
	}

	public ServerLevel getLevel() { return level; }

	public MinecraftServer getServer() { return server; }

	/**
	 * Prints to standard output and ignores broadcastToOps, while Minecraft sends to the source
	 * and may notify operators.
	 */
	public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
		System.out.println(Player.chatLine(message.get()));
	}

	/**
	 * Only printed here, not sent to the source.
	 */
	public void sendFailure(Component message) {
		System.out.println("[error] " + message.getString());
	}
}
