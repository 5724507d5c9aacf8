// Stand-in for Minecraft 1.21.1's net.minecraft.client.Minecraft (the client: player, open screen, window, tasks).
package net.minecraft.client;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Queue;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
	private static Minecraft instance;
	public final File gameDirectory;
	public final Font font = new Font();
	public LocalPlayer player;
	public Screen screen;
	public MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
	/**
	 * The size is fixed at 427x240; the game's follows its window and GUI scale.
	 */
	private final Window window = new Window(427, 240);
	private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
	private final Queue<Runnable> tasks = new ArrayDeque<>();
	private MinecraftServer singleplayerServer;

	/** Makes the one client instance. */
	public Minecraft(File gameDirectory) {
		this.gameDirectory = gameDirectory;
		instance = this;
	}

	public static Minecraft start(File gameDirectory) {
		return new Minecraft(gameDirectory);
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public Window getWindow() {
		return window;
	}

	public BlockRenderDispatcher getBlockRenderer() {
		return blockRenderer;
	}

	public MinecraftServer getSingleplayerServer() {
		return singleplayerServer;
	}

	public void setSingleplayerServer(MinecraftServer server) {
		singleplayerServer = server;
	}

	/** Null closes; the old screen is told it was removed, the new one is initialised at the window's size. */
	public void setScreen(Screen next) {
		Screen old = screen;
		// Null stays null here; the game shows its title screen when no world is loaded.
		screen = next;
		if (old != null && old != next) {
			old.removed();
		}
		if (next != null) {
			next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
		}
	}

	/** Queues work for the client thread; runTasks() runs it. */
	public void tell(Runnable task) {
		tasks.add(task);
	}

	public void runTasks() {
		Runnable task;
		while ((task = tasks.poll()) != null) {
			task.run();
		}
	}
}
