// Stand-in for Minecraft 1.21.1's net.minecraft.server.MinecraftServer: the integrated server, its world on disk and its player.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

/**
 * One world is created at gameDir/world with a single overworld level, and there is no separate
 * server directory for the level; vanilla's abstract server is built with many more parts.
 */
public class MinecraftServer {
	private static final String PLAYER_NAME = "Player";
	private static boolean configsRead;
	private final Path serverDirectory;
	private final ServerLevel overworld;
	private final PlayerList playerList = new PlayerList(this);
	private final Commands commands = new Commands();

	public MinecraftServer(Path gameDir) {
		this.serverDirectory = gameDir;
		this.overworld = new ServerLevel(this, Level.OVERWORLD, gameDir.resolve("world"));
	}

	public ServerLevel overworld() { return overworld; }

	public Path getServerDirectory() { return serverDirectory; }

	public PlayerList getPlayerList() { return playerList; }

	public Commands getCommands() { return commands; }

	/** Reads the configs and the world, fills the command dispatcher and posts ServerStartedEvent. */
	public void start() {
		ModLoader.loadConfigs(serverDirectory, configsRead);
		configsRead = true;
		overworld.load();
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
		NeoForge.EVENT_BUS.post(new ServerStartedEvent(this));
	}

	/** Makes the server player (from its saved data) and the client player, then posts the login event. */
	public ServerPlayer join() {
		// Every join makes a player named Player, so its offline uuid is always the same, where
		// vanilla takes the name and uuid from the connecting profile.
		ServerPlayer player = new ServerPlayer(this, overworld, PLAYER_NAME);
		CompoundTag saved = readPlayer();
		if (saved.contains("x")) {
			player.setPos(saved.getDouble("x"), saved.getDouble("y"), saved.getDouble("z"));
			player.getInventory().load(saved.getList("inventory", Tag.TAG_COMPOUND));
			player.getInventory().selected = saved.getInt("selected");
			player.setCreative(saved.getBoolean("creative"));
			player.setOp(saved.getBoolean("op"));
		}
		playerList.getPlayers().add(player);
		Minecraft.getInstance().player = new LocalPlayer(player);
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		return player;
	}

	/** Posts the logout events and keeps the player's data for the next join. */
	public void leave(ServerPlayer player) {
		player.closeContainer();
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		savePlayer(player);
		playerList.getPlayers().remove(player);
		Minecraft minecraft = Minecraft.getInstance();
		NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(minecraft.player));
		minecraft.player = null;
	}

	/** Saves the world and every player still here. */
	public void stop() {
		playerList.getPlayers().forEach(this::savePlayer);
		overworld.save();
	}

	private Path playerFile() {
		// One file holds the single player, with only position, inventory, selected slot and the
		// creative and op flags, where vanilla keeps each player's full entity data in
		// world/playerdata/<uuid>.dat and op status in ops.json.
		return serverDirectory.resolve("world").resolve("player.dat");
	}

	private CompoundTag readPlayer() {
		try {
			return Files.exists(playerFile()) ? NbtIo.readCompressed(playerFile(), NbtAccounter.unlimitedHeap()) : new CompoundTag();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void savePlayer(ServerPlayer player) {
		CompoundTag tag = new CompoundTag();
		tag.putDouble("x", player.getX());
		tag.putDouble("y", player.getY());
		tag.putDouble("z", player.getZ());
		tag.put("inventory", player.getInventory().save(new net.minecraft.nbt.ListTag()));
		tag.putInt("selected", player.getInventory().selected);
		tag.putBoolean("creative", player.isCreative());
		tag.putBoolean("op", player.isOp());
		try {
			Files.createDirectories(playerFile().getParent());
			NbtIo.writeCompressed(tag, playerFile());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
