// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen (a menu's screen).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.TooltipFlag;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
	protected int imageWidth = 176;
	protected int imageHeight = 166;
	protected int titleLabelX = 8;
	protected int titleLabelY = 6;
	protected int inventoryLabelX = 8;
	protected int inventoryLabelY;
	protected final T menu;
	protected final Component playerInventoryTitle;
	protected int leftPos;
	protected int topPos;
	protected Slot hoveredSlot;

	public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
		super(title);
		this.menu = menu;
		this.playerInventoryTitle = Component.translatable("container.inventory");
		this.inventoryLabelY = imageHeight - 94;
	}

	/** Centres the image on the screen. */
	@Override
	protected void init() {
		leftPos = (width - imageWidth) / 2;
		topPos = (height - imageHeight) / 2;
	}

	/** Background and widgets, then (relative to the image) slot highlights, slot items and labels. */
	@Override
	public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		super.render(g, mouseX, mouseY, partialTick);
		g.pose().pushPose();
		g.pose().translate(leftPos, topPos, 0);
		hoveredSlot = null;
		for (Slot slot : menu.slots) {
			g.renderItem(slot.getItem(), slot.x, slot.y);
			if (isHovering(slot.x, slot.y, 16, 16, mouseX, mouseY)) {
				hoveredSlot = slot;
				g.fill(slot.x, slot.y, slot.x + 16, slot.y + 16, 0x80FFFFFF);
			}
		}
		renderLabels(g, mouseX, mouseY);
		g.pose().popPose();
	}

	@Override
	public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		super.renderBackground(g, mouseX, mouseY, partialTick);
		renderBg(g, partialTick, mouseX, mouseY);
	}

	protected abstract void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY);

	protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
		g.drawString(font, title, titleLabelX, titleLabelY, 0x404040, false);
		g.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
	}

	/** The hovered slot's item tooltip, if any. */
	protected void renderTooltip(GuiGraphics g, int mouseX, int mouseY) {
		if (hoveredSlot != null && hoveredSlot.hasItem()) {
			// The context and flag are fixed here. The game passes the level's context and the
			// advanced-tooltips setting, and it skips this while an item is carried.
			g.renderComponentTooltip(font, hoveredSlot.getItem().getTooltipLines(Item.TooltipContext.EMPTY,
					minecraft.player, TooltipFlag.NORMAL), mouseX, mouseY);
		}
	}

	protected boolean isHovering(int x, int y, int width, int height, double mouseX, double mouseY) {
		double mx = mouseX - leftPos, my = mouseY - topPos;
		return mx >= x - 1 && mx < x + width + 1 && my >= y - 1 && my < y + height + 1;
	}

	@Override
	public void tick() {
		// This runs on every tick. The game's screen does so only while the player is alive, and
		// otherwise it closes the container.
		containerTick();
	}

	protected void containerTick() {
	}

	/** 69 (E, the inventory key) closes too. */
	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		if (super.keyPressed(keyCode, scanCode, modifiers)) {
			return true;
		}
		// A fixed key code stands in for the game's rebindable inventory key, and hotbar number
		// keys do nothing here.
		if (keyCode == 69) {
			onClose();
			return true;
		}
		return false;
	}

	/** Closing the screen closes the container on both sides. */
	@Override
	public void onClose() {
		if (minecraft.player != null) {
			minecraft.player.closeContainer();
		}
		super.onClose();
	}

	/** The client menu is told, and is no longer the client player's open menu. */
	@Override
	public void removed() {
		if (minecraft.player != null) {
			menu.removed(minecraft.player);
			if (minecraft.player.containerMenu == menu) {
				minecraft.player.containerMenu = null;
			}
		}
	}
}
