/*
 * Shows the client schematic library as a searchable, selectable list and offers rename, duplicate
 * and delete for entries whose source is editable. init builds the search box, the list and two
 * button rows, then calls refill. refill rebuilds the rows from ClientLibraryState.all(), keeps
 * those whose names contain the search text in any case, and restores the previous selection.
 * Every selection change goes through LibraryList.setSelected, which re-evaluates which action
 * buttons are active. Rename and duplicate open a SchematicNamePromptScreen and delete opens a
 * ConfirmScreen; each callback calls ClientSchematicLibrary.folder() and then refill, so the rows
 * show the change.
 */
package net.mcreator.jdevcreativeiou.client;

import java.util.Locale;

import net.mcreator.jdevcreativeiou.schematic.SchematicEntry;
import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * The in-game schematic library browser. Lists every {@link SchematicEntry} from
 * {@link ClientLibraryState#all()} with a search box and the folder-management actions
 * (rename, duplicate, delete) for editable entries. All mutation goes through
 * {@link ClientSchematicLibrary#folder()}.
 *
 * <p>CLIENT-ONLY: extends the client {@link Screen} subtree, opened from the client command and
 * the options-screen button.</p>
 */
public class SchematicLibraryScreen extends Screen {

    /** Two text lines plus padding per row. */
    private static final int ITEM_HEIGHT = 36;
    /**
     * The list starts 60 px down, leaving room for the title at y 14 and the search box spanning y
     * 32 to 52.
     */
    private static final int LIST_TOP = 60;
    /**
     * Space kept free below the list for the two button rows, which sit at height - 52 and height
     * - 28.
     */
    private static final int LIST_BOTTOM_MARGIN = 64;
    private static final int BUTTON_HEIGHT = 20;

    /**
     * Screen to return to on close; it is null when the screen is opened from the client command.
     */
    private final Screen parent;

    /**
     * These widget fields are recreated each time init runs, so they always point at the current
     * instances.
     */
    private EditBox search;
    private LibraryList list;
    private Button renameButton;
    private Button duplicateButton;
    private Button deleteButton;

    public SchematicLibraryScreen(Screen parent) {
        super(Component.translatable("screen.jdev_creative_iou.schematics"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // The search box is 200 px wide and centred; its responder calls refill on every edit, so
        // the rows filter as the user types.
        this.search = new EditBox(this.font, this.width / 2 - 100, 32, 200, 20,
                Component.translatable("screen.jdev_creative_iou.search"));
        this.search.setHint(Component.translatable("screen.jdev_creative_iou.search")
                .withStyle(ChatFormatting.DARK_GRAY));
        this.search.setResponder(text -> refill());
        this.addRenderableWidget(this.search);

        // Clamped to at least one row height so a very short window still gets a list; for example
        // a height of 150 gives 150 - 60 - 64 = 26, which is raised to 36.
        int listHeight = Math.max(ITEM_HEIGHT, this.height - LIST_TOP - LIST_BOTTOM_MARGIN);
        this.list = new LibraryList(this.minecraft, this.width, listHeight, LIST_TOP, ITEM_HEIGHT);
        this.addRenderableWidget(this.list);

        // Action row: local-file management, greyed unless an editable entry is selected.
        int actionY = this.height - 52;
        int buttonWidth = 100;
        int gap = 4;
        // Centres three 100 px buttons with two 4 px gaps, 308 px in all; at a width of 428 the
        // first button starts at (428 - 308) / 2 = 60.
        int actionLeft = (this.width - (buttonWidth * 3 + gap * 2)) / 2;

        this.renameButton = this.addRenderableWidget(Button.builder(
                        Component.translatable("screen.jdev_creative_iou.rename"), b -> promptRename())
                .bounds(actionLeft, actionY, buttonWidth, BUTTON_HEIGHT).build());
        this.duplicateButton = this.addRenderableWidget(Button.builder(
                        Component.translatable("screen.jdev_creative_iou.duplicate"), b -> promptDuplicate())
                .bounds(actionLeft + buttonWidth + gap, actionY, buttonWidth, BUTTON_HEIGHT).build());
        this.deleteButton = this.addRenderableWidget(Button.builder(
                        Component.translatable("screen.jdev_creative_iou.delete"), b -> promptDelete())
                .bounds(actionLeft + (buttonWidth + gap) * 2, actionY, buttonWidth, BUTTON_HEIGHT).build());

        // Dismissal row.
        int footerY = this.height - 28;
        int footerWidth = 152;
        // Opens the library's root folder in the operating system's file browser through the
        // platform helper.
        this.addRenderableWidget(Button.builder(
                        Component.translatable("screen.jdev_creative_iou.open_folder"),
                        b -> Util.getPlatform().openPath(ClientSchematicLibrary.folder().root()))
                .bounds(this.width / 2 - footerWidth - gap / 2, footerY, footerWidth, BUTTON_HEIGHT).build());
        // The two 152 px footer buttons sit 2 px on either side of the centre line, because gap /
        // 2 is 2.
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                .bounds(this.width / 2 + gap / 2, footerY, footerWidth, BUTTON_HEIGHT).build());

        // Fills the list once all widgets exist, which also sets the action buttons' initial
        // greyed state.
        refill();
    }

    /** Rebuild the visible rows from the merged library, applying the search filter. */
    private void refill() {
        // Re-read the library before rebuilding the rows.
        ClientLibraryState.invalidateOwn();

        // The null check covers a call made before init has created the search box; trimming and
        // lower-casing with Locale.ROOT keeps matching independent of the user's locale.
        String query = this.search == null ? "" : this.search.getValue().trim().toLowerCase(Locale.ROOT);
        // The selected entry is remembered before the rows are cleared, because the old Row
        // objects are discarded.
        SchematicEntry previous = this.list.getSelected() == null
                ? null : this.list.getSelected().entry;

        this.list.children().clear();
        for (SchematicEntry entry : ClientLibraryState.all()) {
            // An empty query keeps every entry; otherwise the match is a case-insensitive
            // substring test on the name, so "tow" matches "Big Tower".
            if (query.isEmpty() || entry.name().toLowerCase(Locale.ROOT).contains(query)) {
                this.list.children().add(new Row(entry));
            }
        }
        // The selection is cleared first, so if the previous entry is now filtered out or deleted
        // nothing stays selected; setSelected also refreshes the buttons.
        this.list.setSelected(null);
        // Keep the same schematic highlighted across a rebuild when it is still visible.
        if (previous != null) {
            for (Row row : this.list.children()) {
                // Rows are matched by name plus source, because fresh Row objects are built on
                // every refill and the same name can come from different sources.
                if (row.entry.name().equals(previous.name()) && row.entry.source() == previous.source()) {
                    this.list.setSelected(row);
                    break;
                }
            }
        }
        updateButtons();
    }

    private void updateButtons() {
        Row selected = this.list.getSelected();
        // The actions are enabled only when a row is selected and its source reports itself
        // editable; read-only entries keep all three buttons greyed.
        boolean editable = selected != null && selected.entry.source().isEditable();
        this.renameButton.active = editable;
        this.duplicateButton.active = editable;
        this.deleteButton.active = editable;
    }

    // --- local-file actions ---------------------------------------------------------------------

    private void promptRename() {
        Row selected = this.list.getSelected();
        // This guard repeats the buttons' enable rule, so the action does nothing without an
        // editable selection.
        if (selected == null || !selected.entry.source().isEditable()) {
            return;
        }
        // The name is captured now, so the callback acts on the entry that was selected when the
        // prompt opened, even if the list changes in the meantime.
        String current = selected.entry.name();
        this.minecraft.setScreen(new SchematicNamePromptScreen(this,
                Component.translatable("screen.jdev_creative_iou.rename"),
                current,
                newName -> {
                    // Runs from the prompt's accept before it returns to this screen; refill then
                    // re-reads the library so the renamed entry is listed.
                    ClientSchematicLibrary.folder().rename(current, newName);
                    refill();
                }));
    }

    private void promptDuplicate() {
        Row selected = this.list.getSelected();
        if (selected == null || !selected.entry.source().isEditable()) {
            return;
        }
        String current = selected.entry.name();
        // The prompt is prefilled with the folder's next generated name, and the copy is made
        // under whatever name the prompt confirms.
        this.minecraft.setScreen(new SchematicNamePromptScreen(this,
                Component.translatable("screen.jdev_creative_iou.duplicate"),
                ClientSchematicLibrary.folder().nextGeneratedName(),
                chosen -> {
                    ClientSchematicLibrary.folder().duplicate(current, chosen);
                    refill();
                }));
    }

    private void promptDelete() {
        Row selected = this.list.getSelected();
        if (selected == null || !selected.entry.source().isEditable()) {
            return;
        }
        String name = selected.entry.name();
        // The ConfirmScreen callback has to reopen this screen itself, so it does so in both the
        // confirm and the cancel case.
        this.minecraft.setScreen(new ConfirmScreen(
                confirmed -> {
                    if (confirmed) {
                        // The file is deleted only on confirm; cancelling just returns to the
                        // list.
                        ClientSchematicLibrary.folder().delete(name);
                    }
                    this.minecraft.setScreen(this);
                    refill();
                },
                Component.translatable("screen.jdev_creative_iou.delete_title", name),
                Component.translatable("screen.jdev_creative_iou.delete_warning")));
    }

    // --- rendering ------------------------------------------------------------------------------

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Widgets, including the list, are drawn first, so the title and the empty-state text land
        // on top.
        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(this.font, this.title, this.width / 2, 14, 0xFFFFFF);
        // Shown whenever no rows are listed, whether the library is empty or the search matches
        // nothing.
        if (this.list.children().isEmpty()) {
            g.drawCenteredString(this.font,
                    Component.translatable("screen.jdev_creative_iou.empty"),
                    this.width / 2, LIST_TOP + 24, 0xFF808080);
        }
    }

    @Override
    public void onClose() {
        // Returns to the options screen when opened from there; with the null parent from the
        // command, setScreen(null) closes the GUI back to the game.
        this.minecraft.setScreen(this.parent);
    }

    // --- list + rows ----------------------------------------------------------------------------

    private class LibraryList extends ObjectSelectionList<Row> {

        private LibraryList(Minecraft minecraft, int width, int height, int top, int itemHeight) {
            super(minecraft, width, height, top, itemHeight);
        }

        @Override
        public int getRowWidth() {
            // Rows are at most 320 px wide and keep 20 px free on each side in narrow windows.
            return Math.min(320, this.width - 40);
        }

        @Override
        public void setSelected(Row selected) {
            // Selection changes from clicks and from refill both pass through here, which keeps
            // the action buttons in step with the selection.
            super.setSelected(selected);
            updateButtons();
        }
    }

    private class Row extends ObjectSelectionList.Entry<Row> {

        private final SchematicEntry entry;

        private Row(SchematicEntry entry) {
            this.entry = entry;
        }

        @Override
        public Component getNarration() {
            return Component.literal(this.entry.name());
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            // Any click on a row selects it and consumes the click.
            list.setSelected(this);
            return true;
        }

        @Override
        public void render(GuiGraphics g, int index, int top, int left, int width, int height,
                           int mouseX, int mouseY, boolean hovering, float partialTick) {
            // Read-only entries draw their name in grey and get a right-aligned read-only tag.
            boolean editable = this.entry.source().isEditable();
            g.drawString(font, this.entry.name(), left + 4, top + 4, editable ? 0xFFFFFFFF : 0xFFBBBBBB, false);
            // The second line joins the source label, the dimensions and the block count with
            // three spaces between them.
            String detail = this.entry.source().label() + "   " + this.entry.dimensionsLabel()
                    + "   " + this.entry.blockCount() + " blocks";
            g.drawString(font, detail, left + 4, top + 16, 0xFF909090, false);
            if (!editable) {
                Component tag = Component.translatable("screen.jdev_creative_iou.read_only");
                // The tag's width is measured so that it ends 4 px from the row's right edge.
                g.drawString(font, tag, left + width - font.width(tag) - 4, top + 16, 0xFF707070, false);
            }
        }
    }
}
