/*
 * Asks for a single line of text, passes the trimmed result to the caller's consumer and then
 * returns to the parent screen. validate runs on every edit and once at init, setting the Done
 * button's active flag and an error line. Done is disabled when the text is unchanged from the
 * initial value, when SchematicFolder.isValidName rejects it, or when the name already exists in
 * the library folder. accept is reached from the button or from Enter and checks that flag again,
 * so the same rules gate both routes.
 */
package net.mcreator.jdevcreativeiou.client;

import java.util.function.Consumer;

import net.mcreator.jdevcreativeiou.schematic.SchematicEntry;
import net.mcreator.jdevcreativeiou.schematic.SchematicFolder;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Single-line name entry for rename/duplicate. Validates against {@link
 * SchematicFolder#isValidName} and the existence of the target name as the user types, so an illegal or
 * taken name can never be confirmed.
 *
 * <p>CLIENT-ONLY: see {@link SchematicLibraryScreen}.</p>
 */
public class SchematicNamePromptScreen extends Screen {

    private static final int BUTTON_HEIGHT = 20;

    private final Screen parent;
    private final String initial;
    private final Consumer<String> onConfirm;

    private EditBox box;
    private Button confirm;
    /**
     * render compares this against EMPTY by identity to decide whether to draw the error line, so
     * "no problem" must be set to that exact constant.
     */
    private Component problem = CommonComponents.EMPTY;

    public SchematicNamePromptScreen(Screen parent, Component title, String initial, Consumer<String> onConfirm) {
        super(title);
        this.parent = parent;
        this.initial = initial;
        this.onConfirm = onConfirm;
    }

    @Override
    protected void init() {
        this.box = new EditBox(this.font, this.width / 2 - 100, this.height / 2 - 20, 200, 20, this.title);
        // Caps typing at the entry name length limit, so typed names stay within it.
        this.box.setMaxLength(SchematicEntry.MAX_NAME_LENGTH);
        this.box.setValue(this.initial);
        this.box.setResponder(text -> validate());
        this.addRenderableWidget(this.box);
        // Focus starts in the text box so that typing and Enter work immediately.
        this.setInitialFocus(this.box);

        this.confirm = this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> accept())
                .bounds(this.width / 2 - 100, this.height / 2 + 20, 98, BUTTON_HEIGHT).build());
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, b -> onClose())
                .bounds(this.width / 2 + 2, this.height / 2 + 20, 98, BUTTON_HEIGHT).build());

        // Run once so the button state and the message match the initial text; with the initial
        // value unchanged, Done starts greyed.
        validate();
    }

    private void validate() {
        String candidate = this.box.getValue().trim();
        // The input is trimmed before the comparison, so " Base " with an initial value of "Base"
        // counts as unchanged and cannot be confirmed.
        if (candidate.equals(this.initial)) {
            this.problem = CommonComponents.EMPTY;
            this.confirm.active = false;
        } else if (!SchematicFolder.isValidName(candidate)) {
            this.problem = Component.translatable("screen.jdev_creative_iou.name_illegal");
            this.confirm.active = false;
        } else if (ClientSchematicLibrary.folder().exists(candidate)) {
            this.problem = Component.translatable("screen.jdev_creative_iou.name_taken");
            this.confirm.active = false;
        } else {
            this.problem = CommonComponents.EMPTY;
            this.confirm.active = true;
        }
    }

    private void accept() {
        // Enter reaches this method even while the button is greyed, so this check holds keyboard
        // confirmation to the same rules.
        if (!this.confirm.active) {
            return;
        }
        // The consumer runs before the parent is restored, so its changes are in place when the
        // parent screen comes back.
        this.onConfirm.accept(this.box.getValue().trim());
        this.minecraft.setScreen(this.parent);
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (key == 257 || key == 335) { // Enter / keypad Enter
            accept();
            return true;
        }
        return super.keyPressed(key, scanCode, modifiers);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(this.font, this.title, this.width / 2, this.height / 2 - 44, 0xFFFFFF);
        if (this.problem != CommonComponents.EMPTY) {
            // Drawn in red between the text box and the buttons.
            g.drawCenteredString(this.font, this.problem, this.width / 2, this.height / 2 + 6, 0xFFFF5555);
        }
    }

    @Override
    public void onClose() {
        this.minecraft.setScreen(this.parent);
    }
}
