/*
 * A container screen that drives a build job tied to an escrow box block entity. It offers a
 * plus-shaped move pad, up and down lift buttons, two rotate buttons and a cancel button. A press
 * only sends the button's id through the client game mode with this menu's container id; the
 * screen never changes the block entity itself. The move and rotate buttons sit in one list and
 * are switched off while the block entity reports locked, rechecked at init and on every container
 * tick. The background shows either the lock message or the current offset and rotation.
 */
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
        imageWidth = BuildToolMenu.IMAGE_WIDTH;
        imageHeight = BuildToolMenu.IMAGE_HEIGHT;
        // Pushes the player-inventory label far off the panel so it is never seen; only the title
        // is drawn.
        inventoryLabelY = -1000;
        titleLabelY = 8;
    }

    @Override
    protected void init() {
        super.init();
        // init can run more than once for the same screen and adds fresh widgets each time, so the
        // list is emptied first; otherwise the lock loop would keep toggling buttons that are no
        // longer shown.
        positionButtons.clear();
        // Pad positions are counted in button widths: N at (cx, cy), W and E one width left and
        // right one row lower, S two rows lower. Up and Dn share the N and S rows in the LIFT_X
        // column.
        int btn = BuildToolMenu.PAD_BUTTON, cx = BuildToolMenu.PAD_CENTRE_X, cy = BuildToolMenu.PAD_TOP_Y;
        addPositionButton("N", cx, cy, BuildToolMenu.BUTTON_NORTH);
        addPositionButton("W", cx - btn, cy + btn, BuildToolMenu.BUTTON_WEST);
        addPositionButton("E", cx + btn, cy + btn, BuildToolMenu.BUTTON_EAST);
        addPositionButton("S", cx, cy + btn * 2, BuildToolMenu.BUTTON_SOUTH);
        addPositionButton("Up", BuildToolMenu.LIFT_X, cy, BuildToolMenu.BUTTON_UP);
        addPositionButton("Dn", BuildToolMenu.LIFT_X, cy + btn * 2, BuildToolMenu.BUTTON_DOWN);
        addWide("Rotate <", BuildToolMenu.MARGIN, BuildToolMenu.ROTATE_Y, BuildToolMenu.ROTATE_WIDTH, BuildToolMenu.BUTTON_ROTATE_CCW, true);
        // Sits on the same row as Rotate <, at a fixed x of 86 from the panel's left edge.
        addWide("Rotate >", 86, BuildToolMenu.ROTATE_Y, BuildToolMenu.ROTATE_WIDTH, BuildToolMenu.BUTTON_ROTATE_CW, true);
        // locksOut is false, so Cancel Build stays out of the lock list and can still be clicked
        // once the job is locked.
        addWide("Cancel Build", BuildToolMenu.MARGIN, BuildToolMenu.CANCEL_Y, BuildToolMenu.CANCEL_WIDTH, BuildToolMenu.BUTTON_CANCEL, false);
        // Applies the lock state at once, so after a reopen or resize the buttons do not look
        // clickable until the next tick.
        updateLockState();
    }

    // Button ids: 0-5 move, 6-7 rotate, 8 cancel.
    private void addPositionButton(String label, int x, int y, int buttonId) {
        // x and y are relative to the panel, so leftPos and topPos turn them into screen
        // coordinates; each pad button is a PAD_BUTTON square, and the lambda captures its own id.
        Button button = addRenderableWidget(Button.builder(Component.literal(label), b -> click(buttonId))
                .bounds(leftPos + x, topPos + y, BuildToolMenu.PAD_BUTTON, BuildToolMenu.PAD_BUTTON)
                .build());
        positionButtons.add(button);
    }

    /**
     * Wide buttons are 20 pixels high; only those with locksOut set join the lock list.
     */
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
        // A missing block entity counts as unlocked, so the buttons stay enabled.
        boolean locked = be != null && be.isLocked();
        for (Button button : positionButtons) {
            button.active = !locked;
        }
    }

    private void click(int buttonId) {
        // Without a client or game mode the press is dropped; otherwise the id goes to the
        // server-side menu to act on.
        if (minecraft != null && minecraft.gameMode != null) {
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, buttonId);
        }
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Rechecking every tick disables the move and rotate buttons as soon as the block entity
        // reports locked while the screen is open.
        updateLockState();
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        GuiStyle.panel(g, leftPos, topPos, imageWidth, imageHeight);
        IouEscrowBoxBlockEntity be = menu.getBlockEntity();
        // With no block entity only the empty panel is drawn.
        if (be == null) {
            return;
        }

        String status = be.isLocked()
                ? "Locked by the first deposit."
                : "Offset " + be.getOffset().toShortString() + "  " + rotationLabel(be.getRotation());
        int y = topPos + 24;
        // Wraps the status to 160 pixels and draws each wrapped line one font height below the
        // last, starting 24 pixels under the panel top.
        for (FormattedCharSequence line : font.split(Component.literal(status), 160)) {
            g.drawString(font, line, leftPos + BuildToolMenu.MARGIN, y, GuiStyle.TEXT, false);
            y += font.lineHeight;
        }
    }

    /**
     * The switch covers all four Rotation constants and labels them as clockwise angles, so
     * COUNTERCLOCKWISE_90 is shown as 270 degrees.
     */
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
        // Drawn after super.render so hovered item tooltips land on top of the panel and buttons.
        renderTooltip(g, mouseX, mouseY);
    }
}
