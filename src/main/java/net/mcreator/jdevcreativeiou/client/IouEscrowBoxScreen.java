/*
 * Draws and handles input for the client window of an escrow box block: a tabbed, scrollable list
 * of rows above a deposit slot, a progress bar and the player inventory. Each background render
 * rebuilds the row list from the block entity and client config for the current tab, clamps the
 * scroll offset, then draws tabs, rows, footer and inventory slots in that order. Click and scroll
 * handling hit-test against that same row list, so they act on what was last drawn. Row clicks
 * either change local state (tab, config) or send payloads to the server: a schematic choice or
 * upload, filter changes, or a menu button press.
 */
package net.mcreator.jdevcreativeiou.client;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.mcreator.jdevcreativeiou.blockentity.IouEscrowBoxBlockEntity;
import net.mcreator.jdevcreativeiou.config.JDevCreativeIOUClientConfig;
import net.mcreator.jdevcreativeiou.menu.IouEscrowBoxMenu;
import net.mcreator.jdevcreativeiou.net.IouPayloads;
import net.mcreator.jdevcreativeiou.schematic.BlockGroups;
import net.mcreator.jdevcreativeiou.schematic.SchematicEntry;
import net.mcreator.jdevcreativeiou.schematic.SchematicFilters;
import net.mcreator.jdevcreativeiou.schematic.SchematicSource;
import net.mcreator.jdevcreativeiou.schematic.SchematicTransfer;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public class IouEscrowBoxScreen extends AbstractContainerScreen<IouEscrowBoxMenu> {

	/**
	 * Colours are ARGB with a full alpha byte; OK and WARN mark met or unmet and kept or removed
	 * states, MUTED marks secondary text.
	 */
	private static final int OK = 0xFF55FF55;
	private static final int WARN = 0xFFFF5555;
	private static final int MUTED = 0xFF808080;
	private static final int PLAIN = 0xFFE0E0E0;

	/**
	 * Declaration order sets each tab's horizontal slot in both drawTabs and clickTab through
	 * values() indices, so reordering constants moves the tabs and their hit areas together.
	 */
	private enum Tab {
		BUILD("Build"), MATERIALS("Materials"), SETTINGS("Settings");

		private final String label;

		Tab(String label) {
			this.label = label;
		}
	}

	/**
	 * Each row fills one ROW_HEIGHT line of the content list. Because the interface is sealed,
	 * drawRow's switch needs no default; a new permitted type needs a drawRow case and a decision
	 * in isClickable and clickRow.
	 */
	private sealed interface Row permits Row.Header, Row.Note, Row.Schematic, Row.Material, Row.GroupToggle, Row.LooseToggle, Row.Action, Row.Display {
		record Header(String label) implements Row {}

		record Note(String label, int colour) implements Row {}

		record Schematic(SchematicEntry entry) implements Row {}

		/**
		 * key is a registry id string that blockLabel parses; placed is compared with required to
		 * pick the met or unmet colour.
		 */
		record Material(String key, int required, int placed) implements Row {}

		/**
		 * removed is the filter state when the row was built; a click sends its inverse.
		 */
		record GroupToggle(String groupId, String label, boolean removed) implements Row {}

		record LooseToggle(String blockKey, boolean loose) implements Row {}

		record Action(String label, int buttonId) implements Row {}

		/**
		 * on only picks the highlight colour of the state text; setting picks which config action
		 * a click runs.
		 */
		record Display(String label, String state, boolean on, Setting setting) implements Row {}
	}

	private enum Setting {
		PREVIEW, PANEL_ROWS, PANEL_WIDTH
	}

	/**
	 * Kept as a field, so it survives repeated init calls; init moves it only while it is still
	 * BUILD.
	 */
	private Tab tab = Tab.BUILD;
	/**
	 * Index of the first visible row, held in 0..max(0, rows - visibleRows) by clampScroll.
	 */
	private int scroll;
	/**
	 * Rebuilt on every renderBg; it starts empty so clicks before the first frame find no row.
	 */
	private List<Row> rows = List.of();

	public IouEscrowBoxScreen(IouEscrowBoxMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		this.imageWidth = IouEscrowBoxMenu.imageWidth();
		this.imageHeight = IouEscrowBoxMenu.imageHeight();
		this.inventoryLabelY = -1000; // hides the inventory label
		this.titleLabelY = 8;
	}

	@Override
	protected void init() {
		// Sizes are read again before super.init so that leftPos and topPos are centred on the
		// current panel size.
		this.imageWidth = IouEscrowBoxMenu.imageWidth();
		this.imageHeight = IouEscrowBoxMenu.imageHeight();
		super.init();
		IouEscrowBoxBlockEntity be = menu.getBlockEntity();
		// open on Materials once the box already has a job
		if (be != null && be.hasJob() && tab == Tab.BUILD) {
			// Only switched from BUILD, so a tab the player picked stays selected when init runs
			// again, for example on a window resize.
			tab = Tab.MATERIALS;
		}
	}

	private static int rowTextWidth() {
		// Matches the width drawRows passes to drawRow (content width minus 13), so wrapped notes
		// fit their row; with a 176px panel this gives 147px.
		return IouEscrowBoxMenu.imageWidth() - 16 - 6 - 6 - 1;
	}

	private void addNote(List<Row> built, String text, int colour) {
		// Each wrapped line becomes its own Note row, so long text takes several scroll positions.
		for (FormattedText line : this.font.getSplitter().splitLines(text, rowTextWidth(), Style.EMPTY)) {
			built.add(new Row.Note(line.getString(), colour));
		}
	}

	/**
	 * When the label is too wide, keeps the longest prefix that leaves room for ".." and appends
	 * it. If available is narrower than the ellipsis, Math.max clamps the prefix width to 0 and
	 * the result is just "..".
	 */
	private String fit(String label, int available) {
		if (this.font.width(label) <= available) {
			return label;
		}
		String ellipsis = "..";
		String kept = this.font.plainSubstrByWidth(label, Math.max(0, available - this.font.width(ellipsis)));
		return kept + ellipsis;
	}

	private List<Row> buildRows() {
		// A missing block entity yields an empty list: nothing is drawn and every row click falls
		// through.
		IouEscrowBoxBlockEntity be = menu.getBlockEntity();
		List<Row> built = new ArrayList<>();
		if (be == null) {
			return built;
		}
		switch (tab) {
		case BUILD -> buildSelectRows(be, built);
		case MATERIALS -> buildMaterialRows(be, built);
		case SETTINGS -> buildSettingsRows(be, built);
		}
		return built;
	}

	private void buildSelectRows(IouEscrowBoxBlockEntity be, List<Row> built) {
		// With a job present the tab shows the chosen schematic instead of the list, so no
		// Schematic rows exist and nothing can be reselected.
		if (be.hasJob()) {
			built.add(new Row.Header(be.getSchematicName()));
			addNote(built, be.getSource().label(), MUTED);
			addNote(built, be.isLocked() ? "Locked." : "Unlocked. Move with build tool.", be.isLocked() ? OK : MUTED);
			addNote(built, "", MUTED);
			return;
		}
		List<SchematicEntry> own = ClientLibraryState.own();
		// The own-library header is always shown, with a hint when empty; the server section
		// appears only when it has entries.
		built.add(new Row.Header(SchematicSource.YOURS.label()));
		if (own.isEmpty()) {
			addNote(built, "None yet. Capture one with /iou create.", MUTED);
		} else {
			own.forEach(entry -> built.add(new Row.Schematic(entry)));
		}
		List<SchematicEntry> server = ClientLibraryState.server();
		if (!server.isEmpty()) {
			built.add(new Row.Header(SchematicSource.SERVER.label()));
			server.forEach(entry -> built.add(new Row.Schematic(entry)));
		}
	}

	private void buildMaterialRows(IouEscrowBoxBlockEntity be, List<Row> built) {
		if (!be.hasJob()) {
			addNote(built, "No schematic. Open the Build tab.", WARN);
			return;
		}
		// The Build action appears only while unbuilt credit is positive; its button id goes to
		// the server through the menu button click in clickRow.
		if (be.getUnbuiltCredit() > 0) {
			built.add(new Row.Action("Build " + be.getUnbuiltCredit() + " paid blocks", IouEscrowBoxMenu.BUTTON_BUILD));
		}
		// Rows follow getRequired's iteration order; keys with nothing placed count as 0.
		be.getRequired().forEach((key, required) -> built.add(new Row.Material(key, required, be.getPlaced().getOrDefault(key, 0))));
		if (be.getUnobtainable() > 0) {
			addNote(built, be.getUnobtainable() + " blocks cannot be obtained. Placed free.", MUTED);
		}
	}

	private void buildSettingsRows(IouEscrowBoxBlockEntity be, List<Row> built) {
		built.add(new Row.Header("Display"));
		boolean textured = JDevCreativeIOUClientConfig.texturedGhosts();
		// Display rows appear whether or not a job exists. For the panel settings, on means the
		// configured value differs from what the window currently uses, and the note after them
		// gives the current fit.
		built.add(new Row.Display("Preview style", textured ? "blocks" : "wireframe", textured, Setting.PREVIEW));
		int rows = JDevCreativeIOUClientConfig.panelRows();
		int width = JDevCreativeIOUClientConfig.panelWidth();
		built.add(new Row.Display("Panel rows", String.valueOf(rows), rows != IouEscrowBoxMenu.visibleRows(), Setting.PANEL_ROWS));
		built.add(new Row.Display("Panel width", width + "px", width != IouEscrowBoxMenu.imageWidth(), Setting.PANEL_WIDTH));
		if (rows != IouEscrowBoxMenu.visibleRows() || width != IouEscrowBoxMenu.imageWidth()) {
			addNote(built, "Window fits " + IouEscrowBoxMenu.visibleRows() + " rows at " + IouEscrowBoxMenu.imageWidth() + "px.", MUTED);
		}
		addNote(built, "", MUTED);
		// Filter rows need a job because the groups and loosenable keys come from the chosen
		// schematic.
		if (!be.hasJob()) {
			addNote(built, "No schematic. Open the Build tab.", WARN);
			return;
		}
		if (be.isLocked()) {
			// The toggles below are still listed while locked, but clickRow ignores clicks on
			// them.
			addNote(built, "Locked by the first deposit.", WARN);
		}
		SchematicFilters filters = be.getFilters();
		built.add(new Row.Header("Remove from build"));
		if (be.getGroupsPresent().isEmpty()) {
			addNote(built, "Nothing removable here.", MUTED);
		} else {
			for (String groupId : be.getGroupsPresent()) {
				// A group id with no known group is shown by its raw id.
				String label = BlockGroups.byId(groupId).map(BlockGroups.Group::label).orElse(groupId);
				built.add(new Row.GroupToggle(groupId, label, filters.isGroupDisabled(groupId)));
			}
		}
		built.add(new Row.Header("Accept any match"));
		if (be.getLoosenable().isEmpty()) {
			addNote(built, "No material here has a looser match.", MUTED);
		} else {
			for (String key : be.getLoosenable()) {
				built.add(new Row.LooseToggle(key, filters.isLoose(key)));
			}
		}
	}

	@Override
	protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
		GuiStyle.panel(g, this.leftPos, this.topPos, this.imageWidth, this.imageHeight);
		// Rows are rebuilt each frame so synced block entity changes appear without a refresh;
		// clampScroll must follow because the list may have shrunk and left scroll past its end.
		this.rows = buildRows();
		clampScroll();
		drawTabs(g, mouseX, mouseY);
		drawRows(g, mouseX, mouseY);
		drawFooter(g);
		drawInventory(g);
	}

	private void drawInventory(GuiGraphics g) {
		// Only the 18px-pitch slot backgrounds are drawn here; the slot items are drawn by the
		// superclass.
		int invX = this.leftPos + IouEscrowBoxMenu.inventoryX();
		int invY = this.topPos + IouEscrowBoxMenu.inventoryY();
		for (int row = 0; row < IouEscrowBoxMenu.INVENTORY_ROWS; row++) {
			for (int col = 0; col < IouEscrowBoxMenu.INVENTORY_COLUMNS; col++) {
				GuiStyle.slot(g, invX + col * 18, invY + row * 18, false);
			}
		}
		int hotbarY = this.topPos + IouEscrowBoxMenu.hotbarY();
		for (int col = 0; col < IouEscrowBoxMenu.INVENTORY_COLUMNS; col++) {
			GuiStyle.slot(g, invX + col * 18, hotbarY, false);
		}
	}

	private void drawTabs(GuiGraphics g, int mouseX, int mouseY) {
		Tab[] tabs = Tab.values();
		for (int i = 0; i < tabs.length; i++) {
			// Each tab occupies tabWidth pixels, and the fill stops one pixel short to leave a gap
			// between tabs.
			int x = this.leftPos + IouEscrowBoxMenu.MARGIN + i * IouEscrowBoxMenu.tabWidth();
			int y = this.topPos + IouEscrowBoxMenu.TAB_Y;
			boolean active = tabs[i] == tab;
			boolean hovered = mouseX >= x && mouseX < x + IouEscrowBoxMenu.tabWidth() && mouseY >= y && mouseY < y + IouEscrowBoxMenu.TAB_HEIGHT;
			g.fill(x, y, x + IouEscrowBoxMenu.tabWidth() - 1, y + IouEscrowBoxMenu.TAB_HEIGHT, active ? 0xFF6E6E6E : 0xFF4A4A4A);
			if (hovered && !active) {
				g.renderOutline(x, y, IouEscrowBoxMenu.tabWidth() - 1, IouEscrowBoxMenu.TAB_HEIGHT, GuiStyle.SELECTED);
			}
			// Centres the label in the visible tab width; with tabWidth 53 and a 29px label, textX
			// is x + (52 - 29) / 2 = x + 11.
			int textX = x + (IouEscrowBoxMenu.tabWidth() - 1 - this.font.width(tabs[i].label)) / 2;
			g.drawString(this.font, tabs[i].label, textX, y + 4, active ? 0xFFFFFFFF : 0xFFBBBBBB, false);
		}
	}

	private void drawRows(GuiGraphics g, int mouseX, int mouseY) {
		int contentX = this.leftPos + IouEscrowBoxMenu.MARGIN;
		int contentTop = this.topPos + IouEscrowBoxMenu.CONTENT_Y;
		int contentWidth = IouEscrowBoxMenu.imageWidth() - 16;
		g.fill(contentX - 1, contentTop - 1, contentX + contentWidth + 1, contentTop + IouEscrowBoxMenu.contentHeight() + 1, 0xFF373737);
		g.fill(contentX, contentTop, contentX + contentWidth, contentTop + IouEscrowBoxMenu.contentHeight(), 0xFF2B2B2B);
		int hovered = rowAt(mouseX, mouseY);
		// With 12 rows, scroll 5 and 8 visible rows, last is min(12, 13) = 12, so rows 5 to 11
		// fill 7 of the 8 lines.
		int last = Math.min(rows.size(), scroll + IouEscrowBoxMenu.visibleRows());
		for (int index = scroll; index < last; index++) {
			int y = contentTop + (index - scroll) * IouEscrowBoxMenu.ROW_HEIGHT;
			// Hover highlighting is limited to rows that clickRow acts on.
			if (index == hovered && isClickable(rows.get(index))) {
				g.fill(contentX, y, contentX + contentWidth, y + IouEscrowBoxMenu.ROW_HEIGHT, 0xFF454545);
			}
			drawRow(g, rows.get(index), contentX + 3, y + 3, contentWidth - 6 - 6 - 1);
		}
		drawScrollbar(g, contentTop);
	}

	private void drawRow(GuiGraphics g, Row row, int x, int y, int width) {
		// Exhaustive over the sealed Row types, so a new row type fails to compile until it gets a
		// case here.
		switch (row) {
		case Row.Header header -> g.drawString(font, fit(header.label(), width), x, y, 0xFFFFD37A, false);
		case Row.Note note -> g.drawString(font, note.label(), x, y, note.colour(), false);
		case Row.Schematic schematic -> drawPair(g, x, y, width, schematic.entry().name(), PLAIN, schematic.entry().dimensionsLabel(), MUTED);
		case Row.Material material -> {
			// Met when placed reaches required, so surplus placement still shows as met.
			boolean met = material.placed() >= material.required();
			drawPair(g, x, y, width, blockLabel(material.key()), met ? OK : PLAIN, material.placed() + "/" + material.required(),
					met ? OK : WARN);
		}
		case Row.GroupToggle toggle -> drawPair(g, x, y, width, toggle.label(), toggle.removed() ? MUTED : PLAIN,
				toggle.removed() ? "removed" : "kept", toggle.removed() ? WARN : OK);
		case Row.LooseToggle toggle -> drawPair(g, x, y, width, blockLabel(toggle.blockKey()), PLAIN,
				toggle.loose() ? "any" : "exact", toggle.loose() ? 0xFF7AC7FF : MUTED);
		case Row.Action action -> g.drawString(font, fit("> " + action.label(), width), x, y, 0xFF7AC7FF, false);
		case Row.Display display -> drawPair(g, x, y, width, display.label(), PLAIN, display.state(), display.on() ? 0xFF7AC7FF : MUTED);
		}
	}

	private void drawPair(GuiGraphics g, int x, int y, int width, String label, int labelColour, String value, int valueColour) {
		// The value is right-aligned and never truncated; the label gets the remaining width minus
		// a 4px gap, and if the value fills the row fit reduces the label to "..".
		int valueWidth = this.font.width(value);
		g.drawString(this.font, value, x + width - valueWidth, y, valueColour, false);
		g.drawString(this.font, fit(label, width - valueWidth - 4), x, y, labelColour, false);
	}

	private void drawScrollbar(GuiGraphics g, int contentTop) {
		// No scrollbar when every row fits, which also keeps span positive below.
		if (rows.size() <= IouEscrowBoxMenu.visibleRows()) {
			return;
		}
		int x = this.leftPos + IouEscrowBoxMenu.scrollbarX();
		int trackHeight = IouEscrowBoxMenu.contentHeight();
		// The thumb is proportional to the visible share, at least 8px; with a 96px track, 8
		// visible rows of 16 and scroll 4, the thumb is 48px and sits 48 * 4 / 8 = 24px down.
		int thumbHeight = Math.max(8, trackHeight * IouEscrowBoxMenu.visibleRows() / rows.size());
		int span = rows.size() - IouEscrowBoxMenu.visibleRows();
		int thumbY = contentTop + (trackHeight - thumbHeight) * scroll / Math.max(1, span);
		g.fill(x, contentTop, x + IouEscrowBoxMenu.SCROLLBAR_WIDTH, contentTop + trackHeight, 0xFF1E1E1E);
		g.fill(x, thumbY, x + IouEscrowBoxMenu.SCROLLBAR_WIDTH, thumbY + thumbHeight, 0xFF8B8B8B);
	}

	private void drawFooter(GuiGraphics g) {
		IouEscrowBoxBlockEntity be = menu.getBlockEntity();
		GuiStyle.slot(g, this.leftPos + IouEscrowBoxMenu.DEPOSIT_SLOT_X, this.topPos + IouEscrowBoxMenu.depositSlotY(), false);
		// The hint depends only on whether deposit slot 0 holds an item.
		String hint = menu.getSlot(0).hasItem() ? "Submitting" : "Place in listed item in slot";
		g.drawString(this.font, fit(hint, IouEscrowBoxMenu.imageWidth() - IouEscrowBoxMenu.depositHintX() - IouEscrowBoxMenu.MARGIN),
				this.leftPos + IouEscrowBoxMenu.depositHintX(), this.topPos + IouEscrowBoxMenu.depositHintY(), GuiStyle.TEXT, false);
		int totalRequired = 0;
		int totalPlaced = 0;
		if (be != null) {
			for (var entry : be.getRequired().entrySet()) {
				totalRequired += entry.getValue();
				// Placed counts are capped per key, so surplus of one material cannot hide a
				// shortfall in another: required a=10, b=5 with placed a=12, b=0 gives 10 / 15,
				// not 12 / 15.
				totalPlaced += Math.min(entry.getValue(), be.getPlaced().getOrDefault(entry.getKey(), 0));
			}
		}
		// With nothing required the bar is empty and the count label is skipped.
		float fraction = totalRequired == 0 ? 0 : (float) totalPlaced / totalRequired;
		GuiStyle.progressBar(g, this.leftPos + IouEscrowBoxMenu.PROGRESS_X, this.topPos + IouEscrowBoxMenu.progressY(), IouEscrowBoxMenu.progressWidth(), IouEscrowBoxMenu.PROGRESS_HEIGHT, fraction);
		if (totalRequired > 0) {
			String label = totalPlaced + " / " + totalRequired;
			int x = this.leftPos + IouEscrowBoxMenu.PROGRESS_X + (IouEscrowBoxMenu.progressWidth() - this.font.width(label)) / 2;
			g.drawString(this.font, label, x, this.topPos + IouEscrowBoxMenu.progressY() + 1, 0xFFFFFFFF, false);
		}
	}

	private static String blockLabel(String key) {
		// ResourceLocation.parse throws on a malformed key, so keys must be valid resource ids.
		return BuiltInRegistries.ITEM.get(ResourceLocation.parse(key)).getDescription().getString();
	}

	private boolean isClickable(Row row) {
		// Must match the row types clickRow handles; Header, Note and Material reach its default
		// and return false.
		return row instanceof Row.Schematic || row instanceof Row.GroupToggle || row instanceof Row.LooseToggle
				|| row instanceof Row.Action || row instanceof Row.Display;
	}

	private int rowAt(double mouseX, double mouseY) {
		int contentX = this.leftPos + IouEscrowBoxMenu.MARGIN;
		int contentTop = this.topPos + IouEscrowBoxMenu.CONTENT_Y;
		int contentWidth = IouEscrowBoxMenu.imageWidth() - 16;
		if (mouseX < contentX || mouseX >= contentX + contentWidth || mouseY < contentTop || mouseY >= contentTop + IouEscrowBoxMenu.contentHeight()) {
			return -1;
		}
		// Index is scroll plus whole rows below the content top: with a 12px row height, 30px down
		// and scroll 2 gives row 4; points below the last row return -1.
		int index = scroll + (int) ((mouseY - contentTop) / IouEscrowBoxMenu.ROW_HEIGHT);
		return index < rows.size() ? index : -1;
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// Only the left button acts on tabs and rows; other buttons and misses go to the
		// superclass, which handles slot clicks.
		if (button == 0 && clickTab(mouseX, mouseY)) {
			return true;
		}
		if (button == 0 && clickRow(mouseX, mouseY)) {
			return true;
		}
		return super.mouseClicked(mouseX, mouseY, button);
	}

	private boolean clickTab(double mouseX, double mouseY) {
		int y = this.topPos + IouEscrowBoxMenu.TAB_Y;
		if (mouseY < y || mouseY >= y + IouEscrowBoxMenu.TAB_HEIGHT) {
			return false;
		}
		Tab[] tabs = Tab.values();
		for (int i = 0; i < tabs.length; i++) {
			int x = this.leftPos + IouEscrowBoxMenu.MARGIN + i * IouEscrowBoxMenu.tabWidth();
			if (mouseX >= x && mouseX < x + IouEscrowBoxMenu.tabWidth()) {
				// Clicking the active tab keeps the scroll; switching resets it because the new
				// list has a different length.
				if (tab != tabs[i]) {
					tab = tabs[i];
					scroll = 0;
				}
				return true;
			}
		}
		// A click in the tab strip past the last tab is not consumed.
		return false;
	}

	private boolean clickRow(double mouseX, double mouseY) {
		int index = rowAt(mouseX, mouseY);
		if (index < 0) {
			return false;
		}
		IouEscrowBoxBlockEntity be = menu.getBlockEntity();
		if (be == null) {
			return false;
		}
		switch (rows.get(index)) {
		case Row.Schematic schematic ->
			select(schematic.entry());
		case Row.GroupToggle toggle -> {
			// While locked the click is consumed but nothing is sent.
			if (be.isLocked()) {
				return true;
			}
			// Sends the inverse of the shown state; the row changes only once the block entity
			// reflects the new filters on a later rebuild.
			applyFilters(be, be.getFilters().withGroupDisabled(toggle.groupId(), !toggle.removed()));
		}
		case Row.LooseToggle toggle -> {
			if (be.isLocked()) {
				return true;
			}
			applyFilters(be, be.getFilters().withLoose(toggle.blockKey(), !toggle.loose()));
		}
		case Row.Action action -> {
			if (minecraft != null && minecraft.gameMode != null) {
				// Sends the row's button id for this container to the server through the game
				// mode.
				minecraft.gameMode.handleInventoryButtonClick(menu.containerId, action.buttonId());
			}
		}
		case Row.Display display -> {
			switch (display.setting()) {
			// Config changes show on the next rebuild; panel size changes are reported by the
			// settings note rather than applied to this window.
			case PREVIEW -> JDevCreativeIOUClientConfig.toggleTexturedGhosts();
			case PANEL_ROWS -> JDevCreativeIOUClientConfig.cyclePanelRows();
			case PANEL_WIDTH -> JDevCreativeIOUClientConfig.cyclePanelWidth();
			}
		}
		// Non-clickable rows return false so the superclass still gets the click.
		default -> {
			return false;
		}
		}
		return true;
	}

	private void select(SchematicEntry entry) {
		// Server schematics are chosen by name only, and the tab switches right away without
		// waiting for the server.
		if (entry.source() == SchematicSource.SERVER) {
			PacketDistributor.sendToServer(new IouPayloads.ChooseServerSchematic(menu.getPos(), entry.name()));
			tab = Tab.MATERIALS;
			scroll = 0;
			return;
		}
		// A local schematic is loaded, encoded and split; if loading or encoding yields nothing,
		// nothing is sent and the tab stays.
		ClientSchematicLibrary.load(entry.name()).ifPresent(data -> SchematicTransfer.encode(data).ifPresent(blob -> {
			List<byte[]> chunks = SchematicTransfer.split(blob);
			UUID transferId = UUID.randomUUID();
			for (int i = 0; i < chunks.size(); i++) {
				// Every chunk carries the same random transfer id plus its index and the chunk
				// count, so the server can group and order the pieces.
				PacketDistributor.sendToServer(new IouPayloads.UploadSchematic(menu.getPos(), entry.name(), transferId, i, chunks.size(), chunks.get(i)));
			}
			SchematicFilters saved = ClientSchematicLibrary.filters(entry.name());
			// Saved filters are sent after all chunks, and only when they differ from NONE.
			if (!saved.equals(SchematicFilters.NONE)) {
				PacketDistributor.sendToServer(new IouPayloads.SetFilters(menu.getPos(), saved));
			}
			tab = Tab.MATERIALS;
			scroll = 0;
		}));
	}

	private void applyFilters(IouEscrowBoxBlockEntity be, SchematicFilters next) {
		PacketDistributor.sendToServer(new IouPayloads.SetFilters(menu.getPos(), next));
		// The filters are saved locally only for editable sources with a non-empty name, so each
		// schematic reopens with its last filters.
		if (be.getSource().isEditable() && !be.getSchematicName().isEmpty()) {
			ClientSchematicLibrary.saveFilters(be.getSchematicName(), next);
		}
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		if (rowAt(mouseX, mouseY) < 0 && !isOverContent(mouseX, mouseY)) {
			return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
		}
		// One row per wheel event whatever its magnitude, since only the sign of scrollY is used.
		scroll -= (int) Math.signum(scrollY);
		clampScroll();
		return true;
	}

	private boolean isOverContent(double mouseX, double mouseY) {
		int contentX = this.leftPos + IouEscrowBoxMenu.MARGIN;
		int contentTop = this.topPos + IouEscrowBoxMenu.CONTENT_Y;
		return mouseX >= contentX && mouseX < contentX + IouEscrowBoxMenu.imageWidth() - 16 && mouseY >= contentTop
				&& mouseY < contentTop + IouEscrowBoxMenu.contentHeight();
	}

	private void clampScroll() {
		// Math.max(0, ...) pins scroll to 0 when every row fits.
		int max = Math.max(0, rows.size() - IouEscrowBoxMenu.visibleRows());
		scroll = Math.max(0, Math.min(scroll, max));
	}

	@Override
	public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		super.render(g, mouseX, mouseY, partialTick);
		// Drawn after super.render so the tooltip sits above the panel and slots.
		this.renderTooltip(g, mouseX, mouseY);
	}

	@Override
	protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
		super.renderLabels(g, mouseX, mouseY);
		IouEscrowBoxBlockEntity be = menu.getBlockEntity();
		if (be != null && be.hasJob()) {
			String name = be.getSchematicName();
			// Coordinates are relative to the panel here; the name is right-aligned so it ends
			// MARGIN pixels from the right edge on the title line.
			g.drawString(this.font, name, IouEscrowBoxMenu.imageWidth() - IouEscrowBoxMenu.MARGIN - this.font.width(name), this.titleLabelY, MUTED, false);
		}
	}
}
