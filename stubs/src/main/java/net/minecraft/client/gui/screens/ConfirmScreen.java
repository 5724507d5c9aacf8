// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.screens.ConfirmScreen (a yes/no question).
package net.minecraft.client.gui.screens;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class ConfirmScreen extends Screen {
	private final Consumer<Boolean> callback;
	private final Component message;

	public ConfirmScreen(Consumer<Boolean> callback, Component title, Component message) {
		super(title);
		this.callback = callback;
		this.message = message;
	}

	@Override
	protected void init() {
		int y = Math.min(height / 2 + 40, height - 30);
		addRenderableWidget(Button.builder(CommonComponents.GUI_YES, b -> callback.accept(true))
				.bounds(width / 2 - 155, y, 150, 20).build());
		addRenderableWidget(Button.builder(CommonComponents.GUI_NO, b -> callback.accept(false))
				.bounds(width / 2 + 5, y, 150, 20).build());
	}

	@Override
	public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		super.render(g, mouseX, mouseY, partialTick);
		g.drawCenteredString(font, title, width / 2, 70, 0xFFFFFF);
		int y = 90;
		for (FormattedCharSequence line : font.split(message, width - 50)) {
			g.drawCenteredString(font, line, width / 2, y, 0xFFFFFF);
			y += font.lineHeight;
		}
	}

	/** Escape answers no. */
	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		if (keyCode == 256) {
			callback.accept(false);
			return true;
		}
		return super.keyPressed(keyCode, scanCode, modifiers);
	}
}
