// Example host standing in for the game's client main: starts the game with the mod and plays action lines.
package net.minecraft.client.main;

import com.google.gson.JsonObject;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.serialization.JsonOps;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * One game: the server and the client in one JVM on one game folder. {@link #perform} carries out one action line
 * and returns what it printed.
 */
public final class Main {
	/**
	 * The client is made once and kept for the life of this object; server and player are replaced
	 * by restart and cleared by logout, so every action reads these fields afresh instead of
	 * caching them.
	 */
	private final Minecraft minecraft;
	private MinecraftServer server;
	private ServerPlayer player;
	/**
	 * Cursor position set by the last mouse action; every frame drawn by frame() uses it, so a
	 * later screen or key action sees the screen as it looks with the cursor where it was last
	 * clicked.
	 */
	private int mouseX;
	private int mouseY;

	/**
	 * The game folder is the first argument or "run"; each stdin line is performed in order until
	 * end of input, then quit stops the server.
	 */
	public static void main(String[] args) throws Exception {
		Main game = new Main(Path.of(args.length > 0 ? args[0] : "run"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; )
			game.perform(line);
		game.quit();
	}

	/**
	 * The mod is loaded, the client started on the folder, then a server is started and the player
	 * logged in, so a new Main accepts actions at once.
	 */
	public Main(Path gameDir) {
		ModLoader.load();
		minecraft = Minecraft.start(gameDir.toFile());
		start();
	}

	/**
	 * The server is built on the client's game directory, so both sides use one folder; it is
	 * registered as the client's singleplayer server before it starts. The constructor and restart
	 * both come through here, and each call ends logged in.
	 */
	private void start() {
		server = new MinecraftServer(minecraft.gameDirectory.toPath());
		minecraft.setSingleplayerServer(server);
		server.start();
		login();
	}

	/**
	 * Running the client tasks right after joining lets work queued by the join finish before the
	 * next action is performed.
	 */
	private void login() {
		player = server.join();
		minecraft.runTasks();
	}

	/**
	 * Returns at once when already logged out, so quit after a logout action does not leave twice.
	 * The screen is closed before the player leaves, and clearing player makes act refuse
	 * everything but login and restart.
	 */
	private void logout() {
		if (player == null)
			return;
		minecraft.setScreen(null);
		server.leave(player);
		player = null;
	}

	/** Saves and stops the game. */
	public void quit() {
		logout();
		server.stop();
	}

	public ServerPlayer player() {
		return player;
	}

	public MinecraftServer server() {
		return server;
	}

	/** Carries out one action line; returns what it printed (it is printed as well). */
	public String perform(String line) {
		// System.out is swapped for a Tee so output goes to the console and into seen, and the
		// finally block restores it even when the action fails. Blank lines and lines starting
		// with # print nothing and return "". A RuntimeException becomes one "[error] ..." line,
		// so main's loop goes on with the next line; other throwables are not caught here.
		PrintStream out = System.out;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		// Autoflush is on, so each println reaches the console and the buffer as it happens.
		System.setOut(new PrintStream(new Tee(out, seen), true, StandardCharsets.UTF_8));
		try {
			String trimmed = line.strip();
			if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
				System.out.println("> " + trimmed);
				act(trimmed);
				// After every action the client tasks run and the player, if logged in, ticks
				// once.
				minecraft.runTasks();
				if (player != null)
					player.tick();
			}
		} catch (RuntimeException e) {
			// An exception without a message is reported by its toString, so the line is never
			// "[error] null".
			System.out.println("[error] " + (e.getMessage() == null ? e.toString() : e.getMessage()));
		} finally {
			// The flush comes before System.out is restored, so bytes still held by the
			// PrintStream reach seen.
			System.out.flush();
			System.setOut(out);
		}
		return seen.toString(StandardCharsets.UTF_8);
	}

	private void act(String line) {
		// The line is already stripped and non-empty, so a[0] is the action word. The login check
		// comes before the slash test, so commands also need a logged-in player.
		String[] a = line.split("\\s+");
		if (player == null && !a[0].equals("login") && !a[0].equals("restart"))
			throw new IllegalStateException("Not logged in.");
		if (line.startsWith("/")) {
			command(line.substring(1));
			return;
		}
		// level is null only when logged out, and then only login and restart get past the guard,
		// and neither uses it.
		ServerLevel level = player == null ? null : player.serverLevel();
		switch (a[0]) {
			case "setblock" -> level.setBlock(pos(a, 1), state(arg(a, 4)), Block.UPDATE_ALL);
			case "fill" -> {
				// Both corners are inclusive. betweenClosed hands out one mutable position that it
				// moves on, so each one is made immutable before it is passed to setBlock.
				BlockState state = state(arg(a, 7));
				for (BlockPos p : BlockPos.betweenClosed(pos(a, 1), pos(a, 4)))
					level.setBlock(p.immutable(), state, Block.UPDATE_ALL);
			}
			case "block" -> System.out.println("[block] " + describe(level.getBlockState(pos(a, 1))));
			case "give" -> {
				Item item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(arg(a, 1)))
						.orElseThrow(() -> new IllegalArgumentException("Unknown item " + a[1]));
				// Inventory.add shrinks the given stack by what it stores, so what is left is the
				// part that did not fit. For example, giving 100 with room for 64 prints "100 ...
				// (36 did not fit)".
				int count = a.length > 2 ? number(a[2]) : 1;
				ItemStack stack = new ItemStack(item, count);
				player.getInventory().add(stack);
				System.out.println("[give] " + count + " " + arg(a, 1) + (stack.isEmpty() ? "" : " (" + stack.getCount() + " did not fit)"));
			}
			case "hold" -> {
				int slot = number(arg(a, 1));
				if (slot < 0 || slot > 8)
					throw new IllegalArgumentException("Hotbar slot is 0-8");
				player.getInventory().selected = slot;
				System.out.println("[hold] " + player.getMainHandItem());
			}
			case "inventory" -> {
				for (int i = 0; i < player.getInventory().getContainerSize(); i++)
					if (!player.getInventory().getItem(i).isEmpty())
						System.out.println("[inventory] " + i + ": " + player.getInventory().getItem(i));
			}
			case "at" -> {
				BlockPos p = pos(a, 1);
				// The player stands centred on the block horizontally, with feet at the block's y.
				player.setPos(p.getX() + 0.5, p.getY(), p.getZ() + 0.5);
			}
			case "look" -> player.lookAt(Vec3.atCenterOf(pos(a, 1)));
			case "sneak" -> player.setShiftKeyDown(onOff(arg(a, 1)));
			case "gamemode" -> player.setCreative(switch (arg(a, 1)) {
				case "creative" -> true;
				case "survival" -> false;
				default -> throw new IllegalArgumentException("gamemode creative|survival");
			});
			case "op" -> player.setOp(onOff(arg(a, 1)));
			case "use" -> use(level, a.length > 1 ? pos(a, 1) : null);
			case "attack" -> attack(level, pos(a, 1));
			case "entities" -> {
				for (Entity entity : level.getAllEntities())
					if (entity instanceof ItemEntity item)
						System.out.println("[entity] " + item.getItem() + " at " + item.blockPosition().toShortString());
			}
			case "pickup" -> pickup(level);
			case "screen" -> screen();
			case "mouse" -> {
				mouseX = number(arg(a, 1));
				mouseY = number(arg(a, 2));
				openScreen().mouseClicked(mouseX, mouseY, 0);
			}
			case "scroll" -> {
				// one wheel notch an event; negative scrolls down
				int notches = number(arg(a, 3));
				// "scroll x y n" sends |n| events of one notch each, with Math.signum giving +1 or
				// -1; n = 0 sends nothing. Each event is preceded by a fresh frame, because
				// openScreen draws one.
				for (int i = 0; i < Math.abs(notches); i++)
					openScreen().mouseScrolled(number(a[1]), number(a[2]), 0, Math.signum(notches));
			}
			case "type" -> {
				// The text is taken from the line, not from the split words, so spaces after the
				// first one, including doubled spaces, are typed too. Each character is one
				// charTyped call after its own frame.
				for (char c : (a.length > 1 ? line.substring(line.indexOf(' ') + 1) : "").toCharArray())
					openScreen().charTyped(c, 0);
			}
			// Only the key code is given; scancode and modifiers are always 0.
			case "key" -> openScreen().keyPressed(number(arg(a, 1)), 0, 0);
			case "close" -> openScreen().onClose();
			case "shift" -> shift(number(arg(a, 1)));
			case "options" -> minecraft.setScreen(new OptionsScreen(minecraft.screen));
			case "tooltip" -> {
				for (Component text : player.getMainHandItem().getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL))
					System.out.println("[tooltip] " + text.getString());
			}
			case "tab" -> tab();
			case "render" -> render(level);
			case "tick" -> {
				// Each tick ticks only the open screen and runs the client tasks; the player gets
				// its one tick afterwards in perform.
				int ticks = a.length > 1 ? number(a[1]) : 1;
				for (int i = 0; i < ticks; i++) {
					if (minecraft.screen != null)
						minecraft.screen.tick();
					minecraft.runTasks();
				}
			}
			case "restart" -> {
				// The player leaves and the server stops before a new server starts on the same
				// folder and logs in again, so the world is read back from disk while the client
				// object stays.
				logout();
				server.stop();
				start();
				System.out.println("[restart] world " + minecraft.gameDirectory.toPath().resolve("world") + " read back");
			}
			case "logout" -> logout();
			case "login" -> {
				if (player != null)
					throw new IllegalStateException("Already logged in.");
				login();
			}
			default -> throw new IllegalArgumentException("Unknown action: " + a[0]);
		}
	}

	private void command(String command) {
		try {
			// Client commands are tried first with a source for the client player. Any
			// CommandSyntaxException, which also covers a command the client dispatcher does not
			// know, retries the whole command on the server as the server player.
			ModLoader.clientCommands().execute(command, CommandSourceStack.forPlayer(minecraft.player));
		} catch (CommandSyntaxException clientMiss) {
			server.getCommands().performPrefixedCommand(CommandSourceStack.forPlayer(player), command);
		}
	}

	// Right-click: on a block the block answers first, then the held item; in the air only the item.
	private void use(ServerLevel level, BlockPos pos) {
		ItemStack held = player.getMainHandItem();
		if (pos == null) {
			// In the air only the item's use runs, and its result is printed in lower case, e.g.
			// "[use] pass".
			InteractionResult result = held.getItem().use(level, player, InteractionHand.MAIN_HAND).getResult();
			System.out.println("[use] " + result.name().toLowerCase(Locale.ROOT));
			return;
		}
		// The hit is at the block's centre, on the face turned toward the player's eyes.
		BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), facing(pos), pos, false);
		BlockState state = level.getBlockState(pos);
		// The block's own use runs unless the player sneaks while holding an item that does not
		// bypass sneaking; a block result that consumes the action stops the item. For example,
		// sneaking with a block item in hand skips the block and goes straight to the item's
		// useOn.
		boolean bypass = held.isEmpty() || held.getItem().doesSneakBypassUse(held, level, pos, player);
		if (!player.isShiftKeyDown() || bypass) {
			InteractionResult result = state.useWithoutItem(level, player, hit);
			if (result.consumesAction())
				return;
		}
		// The item's result is not printed; only what the block or item print shows.
		if (!held.isEmpty())
			held.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
	}

	// The face of the block that looks toward the player's eyes.
	private Direction facing(BlockPos pos) {
		// Whichever axis of the eye-minus-centre vector is largest wins, with ties going to y,
		// then x. For example, d = (0.2, -0.1, -0.9) is not y, since az > ax picks z, and d.z < 0
		// gives NORTH.
		Vec3 d = player.getEyePosition().subtract(Vec3.atCenterOf(pos));
		double ax = Math.abs(d.x), ay = Math.abs(d.y), az = Math.abs(d.z);
		if (ay >= ax && ay >= az)
			return d.y >= 0 ? Direction.UP : Direction.DOWN;
		if (ax >= az)
			return d.x >= 0 ? Direction.EAST : Direction.WEST;
		return d.z >= 0 ? Direction.SOUTH : Direction.NORTH;
	}

	// Left-click: the click event, then, unless it was cancelled, the break event and the block is broken.
	private void attack(ServerLevel level, BlockPos pos) {
		// A cancelled click, an air block or a cancelled break event each return without printing,
		// so only an actual break prints a line.
		PlayerInteractEvent.LeftClickBlock click = new PlayerInteractEvent.LeftClickBlock(player, pos, facing(pos),
				PlayerInteractEvent.LeftClickBlock.Action.START);
		if (NeoForge.EVENT_BUS.post(click).isCanceled())
			return;
		BlockState state = level.getBlockState(pos);
		if (state.isAir())
			return;
		if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled())
			return;
		level.removeBlock(pos, false);
		// the other half of a door or bed goes with it and drops nothing
		BlockPos other = Block.otherHalf(state, pos);
		// The other half goes only if the state found there is exactly the matching half, so any
		// other block at that position stays.
		if (other != null && level.getBlockState(other) == Block.otherHalfState(state))
			level.removeBlock(other, false);
		if (!player.isCreative())
			Block.dropResources(state, level, pos);
		System.out.println("[break] " + describe(state) + " at " + pos.toShortString());
	}

	private void pickup(ServerLevel level) {
		// Item entities are collected first, so discarding them does not happen while the level's
		// entity collection is being walked.
		List<ItemEntity> items = new ArrayList<>();
		for (Entity entity : level.getAllEntities())
			if (entity instanceof ItemEntity item)
				items.add(item);
		for (ItemEntity item : items) {
			// The copy is taken before add shrinks the entity's own stack, so the count printed is
			// before minus after. For example, 10 items with room for 4 print "[pickup] 4 ..." and
			// leave the entity holding 6. The entity is discarded only when emptied, and the event
			// is posted for every item entity, even when 0 was taken.
			ItemStack original = item.getItem().copy();
			player.getInventory().add(item.getItem());
			if (item.getItem().isEmpty())
				item.discard();
			System.out.println("[pickup] " + (original.getCount() - item.getItem().getCount()) + " " + original.getItem());
			NeoForge.EVENT_BUS.post(new ItemEntityPickupEvent.Post(player, item, original));
		}
	}

	private void shift(int slot) {
		AbstractContainerMenu menu = player.containerMenu;
		// slot indexes the open menu's whole slot list, not the player inventory.
		if (menu == null || slot < 0 || slot >= menu.slots.size())
			throw new IllegalArgumentException("No slot " + slot + " in the open menu");
		ItemStack moved = menu.quickMoveStack(player, slot);
		// Moves repeat while something moved and the slot still holds the same item, so a stack
		// that goes over in parts is moved fully. The loop ends once the slot is empty, changes
		// item, or nothing more moves.
		while (!moved.isEmpty() && ItemStack.isSameItem(menu.getSlot(slot).getItem(), moved))
			moved = menu.quickMoveStack(player, slot);
		System.out.println("[shift] slot " + slot + " now " + menu.getSlot(slot).getItem());
	}

	// Draws one frame of the open screen, as the game draws one between inputs.
	private GuiGraphics frame() {
		if (minecraft.screen == null)
			throw new IllegalStateException("No screen is open.");
		// A new GuiGraphics for each frame means drawn() lists only what this one frame drew.
		GuiGraphics graphics = new GuiGraphics(minecraft.font);
		minecraft.screen.render(graphics, mouseX, mouseY, 0);
		return graphics;
	}

	private net.minecraft.client.gui.screens.Screen openScreen() {
		// A frame is drawn first so the input lands on a screen that has just laid itself out at
		// the current cursor position. With no screen open this throws, so mouse, scroll, type,
		// key and close all need a screen.
		frame();
		return minecraft.screen;
	}

	private void screen() {
		GuiGraphics graphics = frame();
		net.minecraft.client.gui.screens.Screen screen = minecraft.screen;
		System.out.println("[screen] " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\" "
				+ screen.width + "x" + screen.height);
		// Only text draws are printed. The colour is masked to RGB, so 0xFFFFFFFF prints as
		// #FFFFFF.
		for (GuiGraphics.Drawn drawn : graphics.drawn())
			if (drawn.text() != null)
				System.out.println("[" + drawn.kind() + "] " + drawn.x() + "," + drawn.y() + " \"" + drawn.text() + "\" #"
						+ String.format("%06X", drawn.colour() & 0xFFFFFF));
		for (GuiEventListener child : screen.children()) {
			// EditBox is tested before AbstractWidget because it is itself a widget and would
			// otherwise print as a plain widget. Children that are neither print nothing.
			if (child instanceof EditBox box)
				System.out.println("[field] " + box.getX() + "," + box.getY() + " " + box.getWidth() + "x" + box.getHeight()
						+ " \"" + box.getValue() + "\"" + (box.isFocused() ? " focused" : ""));
			else if (child instanceof AbstractWidget widget)
				System.out.println("[widget] " + widget.getX() + "," + widget.getY() + " " + widget.getWidth() + "x"
						+ widget.getHeight() + " \"" + widget.getMessage().getString() + "\"" + (widget.active ? "" : " inactive"));
		}
	}

	private void tab() {
		for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
			// Only tabs registered under the mod's own namespace are printed.
			if (!BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab).getNamespace().equals(ModLoader.load().getModId()))
				continue;
			// The contents are built before getDisplayItems is read, so the listed items are
			// current.
			tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
			System.out.println("[tab] " + tab.getDisplayName().getString());
			for (ItemStack stack : tab.getDisplayItems())
				System.out.println("[tab] - " + stack.getHoverName().getString() + " (" + BuiltInRegistries.ITEM.getKey(stack.getItem()) + ")");
		}
	}

	// Runs every block entity renderer once into a recording buffer and prints what it drew.
	private void render(ServerLevel level) {
		for (BlockEntity be : level.blockEntities()) {
			// Block entities without a renderer are skipped silently. Each renderer gets its own
			// Recorder, so counts never mix between block entities.
			BlockEntityRenderer<BlockEntity> renderer = BlockEntityRenderers.rendererFor(be);
			if (renderer == null)
				continue;
			Recorder recorder = new Recorder();
			renderer.render(be, 0, new PoseStack(), recorder, 0xF000F0, 0);
			System.out.println("[render] " + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(be.getType()) + " at "
					+ be.getBlockPos().toShortString() + ": bounds " + renderer.getRenderBoundingBox(be));
			if (recorder.layers.isEmpty())
				System.out.println("[render]   nothing drawn");
			recorder.layers.forEach((type, layer) -> System.out.println("[render]   " + type + ": " + layer.vertices
					+ " vertices, colours " + layer.colours));
		}
	}

	/**
	 * Layers are keyed by the render type's string, in first-request order, so two types with the
	 * same string share one count.
	 */
	private static final class Recorder implements MultiBufferSource {
		private final Map<String, Layer> layers = new LinkedHashMap<>();

		@Override
		public VertexConsumer getBuffer(RenderType type) {
			return layers.computeIfAbsent(type.toString(), t -> new Layer());
		}
	}

	/**
	 * Only the vertex count and the distinct colours, in first-seen order, are kept; UVs and
	 * normals are accepted and dropped. For example, 24 white vertices at alpha 191 print "24
	 * vertices, colours [rgba(255,255,255,191)]".
	 */
	private static final class Layer implements VertexConsumer {
		private int vertices;
		private final List<String> colours = new ArrayList<>();

		@Override
		public VertexConsumer addVertex(float x, float y, float z) {
			vertices++;
			return this;
		}

		@Override
		public VertexConsumer setColor(int r, int g, int b, int a) {
			String colour = String.format("rgba(%d,%d,%d,%d)", r, g, b, a);
			if (!colours.contains(colour))
				colours.add(colour);
			return this;
		}

		@Override
		public VertexConsumer setUv(float u, float v) {
			return this;
		}

		@Override
		public VertexConsumer setUv1(int u, int v) {
			return this;
		}

		@Override
		public VertexConsumer setUv2(int u, int v) {
			return this;
		}

		@Override
		public VertexConsumer setNormal(float x, float y, float z) {
			return this;
		}
	}

	private static String arg(String[] a, int i) {
		// For example, "setblock 1 2" fails with "Missing argument 3 for setblock".
		if (i >= a.length)
			throw new IllegalArgumentException("Missing argument " + i + " for " + a[0]);
		return a[i];
	}

	private static int number(String text) {
		try {
			// The parse error is rethrown as IllegalArgumentException so perform reports it as an
			// [error] line.
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Not a number: " + text);
		}
	}

	private static BlockPos pos(String[] a, int from) {
		return new BlockPos(number(arg(a, from)), number(arg(a, from + 1)), number(arg(a, from + 2)));
	}

	private static boolean onOff(String text) {
		return switch (text) {
			case "on" -> true;
			case "off" -> false;
			default -> throw new IllegalArgumentException("Expected on or off: " + text);
		};
	}

	// ID or ID[key=value,...], read through the block state codec.
	private static BlockState state(String text) {
		// The text is turned into the codec's JSON form. "minecraft:oak_stairs[facing=east]"
		// becomes Name "minecraft:oak_stairs" with Properties {facing: east}, and a name without a
		// namespace, such as "stone", reads as minecraft:stone. The last character is taken as the
		// closing bracket, and a pair without "=" gets an empty value. Unknown blocks are refused
		// before the codec runs, and codec errors become IllegalArgumentException.
		JsonObject json = new JsonObject();
		int bracket = text.indexOf('[');
		json.addProperty("Name", ResourceLocation.parse(bracket < 0 ? text : text.substring(0, bracket)).toString());
		if (!BuiltInRegistries.BLOCK.containsKey(ResourceLocation.parse(json.get("Name").getAsString())))
			throw new IllegalArgumentException("Unknown block " + text);
		if (bracket >= 0) {
			JsonObject properties = new JsonObject();
			for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
				String[] kv = pair.split("=", 2);
				properties.addProperty(kv[0].trim(), kv.length > 1 ? kv[1].trim() : "");
			}
			json.add("Properties", properties);
		}
		return BlockState.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow(IllegalArgumentException::new);
	}

	private static String describe(BlockState state) {
		// Prints the codec's encoding as Name or Name[k=v,...], so air prints as "minecraft:air".
		JsonObject json = BlockState.CODEC.encodeStart(JsonOps.INSTANCE, state).getOrThrow().getAsJsonObject();
		StringBuilder text = new StringBuilder(json.get("Name").getAsString());
		if (json.has("Properties")) {
			List<String> pairs = new ArrayList<>();
			json.getAsJsonObject("Properties").entrySet().forEach(e -> pairs.add(e.getKey() + "=" + e.getValue().getAsString()));
			text.append('[').append(String.join(",", pairs)).append(']');
		}
		return text.toString();
	}

	// Prints to the console and keeps a copy for the caller.
	private static final class Tee extends OutputStream {
		private final OutputStream first;
		private final ByteArrayOutputStream second;

		private Tee(OutputStream first, ByteArrayOutputStream second) {
			this.first = first;
			this.second = second;
		}

		@Override
		public void write(int b) {
			try {
				first.write(b);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			second.write(b);
		}
	}
}
