package net.mcreator.jdevcreativeiou.client;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.jdevcreativeiou.blockentity.IouEscrowBoxBlockEntity;
import net.mcreator.jdevcreativeiou.menu.BuildToolMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.Rotation;

public class BuildToolScreen extends AbstractContainerScreen<BuildToolMenu> {

    // Move and rotate controls, disabled while the job is locked. The cancel button stays live.
    private final List<Button> positionButtons = new ArrayList<>();

    public BuildToolScreen(BuildToolMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = 176;
        imageHeight = 166;
        inventoryLabelY = -1000;
        titleLabelY = 8;
    }

    @Override
    protected void init() {
        super.init();
        positionButtons.clear();
        int btn = 20, cx = 52, cy = 44;
        addPositionButton("N", cx, cy, 0);
        addPositionButton("W", cx - btn, cy + btn, 3);
        addPositionButton("E", cx + btn, cy + btn, 2);
        addPositionButton("S", cx, cy + btn * 2, 1);
        addPositionButton("Up", 118, cy, 4);
        addPositionButton("Dn", 118, cy + btn * 2, 5);
        addWide("Rotate <", 8, 112, 74, 7, true);
        addWide("Rotate >", 86, 112, 74, 6, true);
        addWide("Cancel Build", 8, 138, 160, 8, false);
        updateLockState();
    }

    // Button ids: 0-5 move, 6-7 rotate, 8 cancel.
    private void addPositionButton(String label, int x, int y, int buttonId) {
        Button button = addRenderableWidget(Button.builder(Component.literal(label), b -> click(buttonId))
                .bounds(leftPos + x, topPos + y, 20, 20)
                .build());
        positionButtons.add(button);
    }

    private void addWide(String label, int x, int y, int width, int buttonId, boolean locksOut) {
        Button button = addRenderableWidget(Button.builder(Component.literal(label), b -> click(buttonId))
                .bounds(leftPos + x, topPos + y, width, 20)
                .build());
        if (locksOut) {
            positionButtons.add(button);
        }
    }

    private void updateLockState() {
        IouEscrowBoxBlockEntity be = menu.getBlockEntity();
        boolean locked = be != null && be.isLocked();
        for (Button button : positionButtons) {
            button.active = !locked;
        }
    }

    private void click(int buttonId) {
        if (minecraft != null && minecraft.gameMode != null) {
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, buttonId);
        }
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        updateLockState();
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        GuiStyle.panel(g, leftPos, topPos, imageWidth, imageHeight);
        IouEscrowBoxBlockEntity be = menu.getBlockEntity();
        if (be == null) {
            return;
        }

        String status = be.isLocked()
                ? "Locked by the first deposit."
                : "Offset " + be.getOffset().toShortString() + "  " + rotationLabel(be.getRotation());
        int y = topPos + 24;
        for (FormattedCharSequence line : font.split(Component.literal(status), 160)) {
            g.drawString(font, line, leftPos + 8, y, GuiStyle.TEXT, false);
            y += font.lineHeight;
        }
    }

    private static String rotationLabel(Rotation rotation) {
        return switch (rotation) {
            case CLOCKWISE_90 -> "90 degrees";
            case CLOCKWISE_180 -> "180 degrees";
            case COUNTERCLOCKWISE_90 -> "270 degrees";
            case NONE -> "0 degrees";
        };
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        renderTooltip(g, mouseX, mouseY);
    }
}
