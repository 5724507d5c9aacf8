/*
 * Menu for the escrow box panel: one deposit slot plus the player's 27 inventory and 9 hotbar
 * slots, placed by static layout getters. The layout is static state shared by every instance.
 * settleLayout runs in each constructor and recomputes the row count and width from the bound
 * screen size and the client config, and the other getters build on those two values or on
 * constants. Real screen bounds only count if bindScreenBounds was called before a menu is built.
 * The build button asks the box to build on the server, and shift-clicks move stacks between the
 * deposit slot and the inventory.
 */
package net.mcreator.jdevcreativeiou.menu;

import java.util.function.IntSupplier;

import net.mcreator.jdevcreativeiou.blockentity.IouEscrowBoxBlockEntity;
import net.mcreator.jdevcreativeiou.config.JDevCreativeIOUClientConfig;
import net.mcreator.jdevcreativeiou.registry.JDevCreativeIOUMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Layout of the escrow box panel. The panel sizes itself from
 * {@link JDevCreativeIOUClientConfig} and the bound screen size:
 * the visible list rows are limited by the screen height and the configured row count, and the
 * width by the configured panel width. Menu and screen query these getters so slots and
 * widgets agree.
 */
public class IouEscrowBoxMenu extends AbstractContainerMenu {
	/**
	 * The only id clickMenuButton acts on; any other id returns false.
	 */
	public static final int BUTTON_BUILD = 0;

	public static final int MARGIN = 8;
	private static final int SLOT = 18;

	public static final int TAB_Y = 18;
	public static final int TAB_HEIGHT = 16;
	public static final int TAB_COUNT = 3;

	public static final int CONTENT_Y = TAB_Y + TAB_HEIGHT + 4;
	public static final int ROW_HEIGHT = 14;
	public static final int SCROLLBAR_WIDTH = 6;

	public static final int DEPOSIT_SLOT_X = MARGIN;

	public static final int PROGRESS_X = MARGIN;
	public static final int PROGRESS_HEIGHT = 10;

	public static final int MIN_WIDTH = 176;
	private static final int MIN_ROWS = 3;

	public static final int INVENTORY_COLUMNS = 9;
	public static final int INVENTORY_ROWS = 3;
	public static final int INVENTORY_WIDTH = INVENTORY_COLUMNS * SLOT;
	public static final int HOTBAR_GAP = 4;
	public static final int INVENTORY_HEIGHT = INVENTORY_ROWS * SLOT + SLOT + HOTBAR_GAP;

	/** Panel height outside the scrolling list. */
	private static final int CHROME_HEIGHT = 168;

	/**
	 * Smallest screen size assumed when sizing the panel; also the reported size until real
	 * screen bounds are bound.
	 */
	private static final int FLOOR_WIDTH = 320;
	private static final int FLOOR_HEIGHT = 240;

	/**
	 * Replaced by bindScreenBounds; because they are static, the last bound pair serves every
	 * later menu.
	 */
	private static IntSupplier screenWidth = () -> FLOOR_WIDTH;
	private static IntSupplier screenHeight = () -> FLOOR_HEIGHT;

	public static void bindScreenBounds(IntSupplier width, IntSupplier height) {
		screenWidth = width;
		screenHeight = height;
	}

	/**
	 * Results of the latest settleLayout; these starting values only matter before the first menu
	 * is constructed.
	 */
	private static int layoutRows = 6;
	private static int layoutWidth = MIN_WIDTH;

	private static void settleLayout() {
		// Heights under 240 count as 240. A 480-pixel screen fits (480 − 168) / 14 = 22 rows, so a
		// config of 6 gives 6, while the floor fits 72 / 14 = 5 and caps it at 5; the result is
		// never below 3.
		int rowsFit = (Math.max(FLOOR_HEIGHT, screenHeight.getAsInt()) - CHROME_HEIGHT) / ROW_HEIGHT;
		layoutRows = Math.max(MIN_ROWS, Math.min(JDevCreativeIOUClientConfig.panelRows(), rowsFit));
		// Configured width, capped by the screen width (taken as at least 320) and then raised to
		// at least 176; a config of 300 on a 640-wide screen gives 300.
		layoutWidth = Math.max(
				MIN_WIDTH,
				Math.min(
						JDevCreativeIOUClientConfig.panelWidth(),
						Math.max(FLOOR_WIDTH, screenWidth.getAsInt())));
	}

	public static int visibleRows() {
		return layoutRows;
	}

	public static int imageWidth() {
		return layoutWidth;
	}

	public static int contentHeight() {
		return visibleRows() * ROW_HEIGHT;
	}

	public static int tabWidth() {
		return (imageWidth() - MARGIN * 2) / TAB_COUNT;
	}

	public static int scrollbarX() {
		return imageWidth() - MARGIN - SCROLLBAR_WIDTH;
	}

	/**
	 * With 6 rows the vertical stack is: content ends at 38 + 84, deposit slot at 128, progress
	 * bar at 152, inventory at 168, hotbar at 226, total height 168 + 76 + 8 = 252.
	 */
	public static int depositSlotY() {
		return CONTENT_Y + contentHeight() + 6;
	}

	public static int depositHintX() {
		return DEPOSIT_SLOT_X + SLOT + 6;
	}

	public static int depositHintY() {
		return depositSlotY() + 5;
	}

	public static int progressY() {
		return depositSlotY() + SLOT + 6;
	}

	public static int progressWidth() {
		return imageWidth() - PROGRESS_X * 2;
	}

	/**
	 * Centres the 162-pixel grid, so at width 176 it starts at x = 7.
	 */
	public static int inventoryX() {
		return (imageWidth() - INVENTORY_WIDTH) / 2;
	}

	public static int inventoryY() {
		return progressY() + PROGRESS_HEIGHT + 6;
	}

	public static int hotbarY() {
		return inventoryY() + INVENTORY_ROWS * SLOT + HOTBAR_GAP;
	}

	public static int imageHeight() {
		return inventoryY() + INVENTORY_HEIGHT + MARGIN;
	}

	@Nullable
	private final IouEscrowBoxBlockEntity blockEntity;
	private final BlockPos pos;

	public IouEscrowBoxMenu(int containerId, Inventory playerInventory, IouEscrowBoxBlockEntity be) {
		this(containerId, playerInventory, be, be.getBlockPos());
	}

	public IouEscrowBoxMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
		this(containerId, playerInventory, buf.readBlockPos());
	}

	private IouEscrowBoxMenu(int containerId, Inventory playerInventory, BlockPos pos) {
		this(containerId, playerInventory, playerInventory.player
				.level().getBlockEntity(pos) instanceof IouEscrowBoxBlockEntity be ? be : null, pos);
	}

	private IouEscrowBoxMenu(int containerId, Inventory playerInventory, @Nullable IouEscrowBoxBlockEntity be,
			BlockPos pos) {
		super(JDevCreativeIOUMenus.IOU_ESCROW_BOX.get(), containerId);
		this.blockEntity = be;
		this.pos = pos;

		// Must run before any slot is added, because slot positions read the freshly settled
		// layout.
		settleLayout();

		// Without a box a fresh one-slot handler is used, so slot 0 still exists and the inventory
		// slots keep menu indices 1 to 36.
		ItemStackHandler deposit = be != null ? be.getDepositSlot() : new ItemStackHandler(1);
		this.addSlot(new SlotItemHandler(deposit, 0, DEPOSIT_SLOT_X, depositSlotY()));

		int invX = inventoryX();
		int invY = inventoryY();
		for (int row = 0; row < INVENTORY_ROWS; row++) {
			for (int col = 0; col < INVENTORY_COLUMNS; col++) {
				// Player inventory indices 9 to 35 form the main rows (menu slots 1 to 27); the
				// hotbar's indices 0 to 8 follow as menu slots 28 to 36.
				this.addSlot(new Slot(playerInventory, col + row * 9 + 9,
						invX + col * SLOT, invY + row * SLOT));
			}
		}
		int hotbarY = hotbarY();
		for (int col = 0; col < INVENTORY_COLUMNS; col++) {
			this.addSlot(new Slot(playerInventory, col, invX + col * SLOT, hotbarY));
		}
	}

	@Nullable
	public IouEscrowBoxBlockEntity getBlockEntity() {
		return this.blockEntity;
	}

	public BlockPos getPos() {
		return this.pos;
	}

	@Override
	public boolean clickMenuButton(Player player, int id) {
		// Returns false unless the id is the build button and the box sits in a ServerLevel, so
		// clients never call buildPaidFor.
		if (id != BUTTON_BUILD || this.blockEntity == null
				|| !(this.blockEntity.getLevel() instanceof ServerLevel level))
			return false;
		this.blockEntity.buildPaidFor(level);
		return true;
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = this.slots.get(index);
		if (!slot.hasItem())
			return ItemStack.EMPTY;
		ItemStack stack = slot.getItem();
		ItemStack original = stack.copy();
		// The deposit slot empties into the inventory, filling from the end so the hotbar is tried
		// first; any inventory slot can only move into the deposit slot, and a failed move returns
		// EMPTY.
		if (index == 0) {
			if (!this.moveItemStackTo(stack, 1, this.slots.size(), true))
				return ItemStack.EMPTY;
		} else if (!this.moveItemStackTo(stack, 0, 1, false)) {
			return ItemStack.EMPTY;
		}
		if (stack.isEmpty()) {
			slot.set(ItemStack.EMPTY);
		} else {
			slot.setChanged();
		}
		return original;
	}

	@Override
	public boolean stillValid(Player player) {
		if (this.blockEntity == null)
			return true;
		Level level = this.blockEntity.getLevel();
		// Squared distance 64 means within 8 blocks of the box centre; a null entity never closes
		// the menu through this check.
		return level != null
				&& level.getBlockEntity(this.pos) == this.blockEntity
				&& player.distanceToSqr(this.pos.getX() + 0.5D, this.pos.getY() + 0.5D, this.pos.getZ() + 0.5D) <= 64.0D;
	}
}
