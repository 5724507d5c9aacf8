// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.screens.Screen (keeps widgets, routes input, renders them).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public abstract class Screen implements GuiEventListener, Renderable {
	protected final Component title;
	public int width;
	public int height;
	protected Minecraft minecraft;
	protected Font font;
	private final List<GuiEventListener> children = new ArrayList<>();
	private final List<Renderable> renderables = new ArrayList<>();
	private GuiEventListener focused;

	protected Screen(Component title) {
		this.title = title;
	}

	public Component getTitle() {
		return title;
	}

	public Minecraft getMinecraft() {
		return minecraft;
	}

	/** (Re)builds the screen for the given size: clears widgets, runs init(), then posts ScreenEvent.Init.Post. */
	public void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		children.clear();
		renderables.clear();
		setFocused(null);
		init();
		// Only the Post event is sent. NeoForge's screen also posts ScreenEvent.Init.Pre before
		// init().
		NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, this::addEventWidget));
	}

	protected void init() {
	}

	private void addEventWidget(GuiEventListener listener) {
		if (listener instanceof Renderable r) {
			renderables.add(r);
		}
		children.add(listener);
	}

	protected <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(T widget) {
		renderables.add(widget);
		children.add(widget);
		return widget;
	}

	public List<GuiEventListener> children() {
		return children;
	}

	public void setFocused(GuiEventListener listener) {
		if (focused != null && focused != listener) {
			focused.setFocused(false);
		}
		focused = listener;
		if (listener != null) {
			listener.setFocused(true);
		}
	}

	protected void setInitialFocus(GuiEventListener listener) {
		setFocused(listener);
	}

	@Override
	public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		renderBackground(g, mouseX, mouseY, partialTick);
		for (Renderable r : List.copyOf(renderables)) {
			r.render(g, mouseX, mouseY, partialTick);
		}
	}

	/** The in-game backdrop: the world dimmed behind the screen. */
	public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		// This is one flat fill, where the game draws a blurred world with a gradient, or the
		// panorama when no world is loaded.
		g.fill(0, 0, width, height, 0xC0101010);
	}

	/** The first child that takes the click gets focus; a click on nothing leaves the focus where it was. */
	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		for (GuiEventListener child : List.copyOf(children)) {
			if (child.mouseClicked(mouseX, mouseY, button)) {
				if (minecraft.screen == this && children.contains(child)) {
					setFocused(child);
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		for (GuiEventListener child : List.copyOf(children)) {
			if (child.isMouseOver(mouseX, mouseY) && child.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) {
				return true;
			}
		}
		return false;
	}

	/** 256 (Escape) closes; other keys go to the focused child. */
	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		if (keyCode == 256) {
			onClose();
			return true;
		}
		// Tab and arrow keys do not move focus between children here, unlike the game's screen.
		// Escape closes with no shouldCloseOnEsc check.
		return focused != null && focused.keyPressed(keyCode, scanCode, modifiers);
	}

	@Override
	public boolean charTyped(char codePoint, int modifiers) {
		return focused != null && focused.charTyped(codePoint, modifiers);
	}

	public void onClose() {
		minecraft.setScreen(null);
	}

	public void tick() {
	}

	public void removed() {
	}
}
