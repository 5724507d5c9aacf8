// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.screens.options.OptionsScreen (only its title and Done button).
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {
	private final Screen lastScreen;

	public OptionsScreen(Screen lastScreen) {
		super(Component.literal("Options")); // vanilla lang is not on the classpath
		this.lastScreen = lastScreen;
	}

	@Override
	protected void init() {
		addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
				.bounds(width / 2 - 100, height - 27, 200, 20).build());
	}

	@Override
	public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		super.render(g, mouseX, mouseY, partialTick);
		g.drawCenteredString(font, title, width / 2, 15, 0xFFFFFF);
	}

	/**
	 * Nothing is saved here; the game's options screen writes the options file in removed().
	 */
	@Override
	public void onClose() {
		minecraft.setScreen(lastScreen);
	}
}
