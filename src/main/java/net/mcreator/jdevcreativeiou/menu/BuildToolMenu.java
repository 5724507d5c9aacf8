/*
 * Button-only menu for steering a pending build tied to an escrow box. Both public constructors
 * end at one private constructor; the network one finds the box from a position read from the
 * buffer. On the server, a click looks up the box's current job, then either drops it or hands a
 * one-block move or a rotation to JobService. Errors show on the action bar, and the box is
 * refreshed after a success. The menu holds no slots, so shift-clicking returns an empty stack.
 */
package net.mcreator.jdevcreativeiou.menu;

import net.mcreator.jdevcreativeiou.blockentity.IouEscrowBoxBlockEntity;
import net.mcreator.jdevcreativeiou.job.JobService;
import net.mcreator.jdevcreativeiou.job.SchematicJobState;
import net.mcreator.jdevcreativeiou.registry.JDevCreativeIOUMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Controls for a pending build: a move pad, Up / Down lift, rotate and cancel buttons.
 */
public class BuildToolMenu extends AbstractContainerMenu {
	/**
	 * Button ids passed to clickMenuButton; any id outside 0 to 8 reaches the switch default and
	 * gets the "Unknown action." error.
	 */
	public static final int BUTTON_NORTH = 0;
	public static final int BUTTON_SOUTH = 1;
	public static final int BUTTON_EAST = 2;
	public static final int BUTTON_WEST = 3;
	public static final int BUTTON_UP = 4;
	public static final int BUTTON_DOWN = 5;
	public static final int BUTTON_ROTATE_CW = 6;
	public static final int BUTTON_ROTATE_CCW = 7;
	public static final int BUTTON_CANCEL = 8;

	/**
	 * Layout in pixels for a 176 by 166 panel, giving PAD_CENTRE_X = 8 + 40 + 4 = 52, PAD_TOP_Y =
	 * 44, ROTATE_Y = 44 + 60 + 8 = 112, ROTATE_WIDTH = 74, CANCEL_Y = 138 and CANCEL_WIDTH = 160.
	 */
	public static final int IMAGE_WIDTH = 176;
	public static final int IMAGE_HEIGHT = 166;
	public static final int MARGIN = 8;
	public static final int PAD_BUTTON = 20;
	public static final int PAD_CENTRE_X = MARGIN + PAD_BUTTON * 2 + 4;
	public static final int PAD_TOP_Y = MARGIN + 36;
	public static final int LIFT_X = 118;
	public static final int ROTATE_Y = PAD_TOP_Y + PAD_BUTTON * 3 + 8;
	public static final int ROTATE_WIDTH = PAD_BUTTON * 3 + 14;
	public static final int CANCEL_Y = ROTATE_Y + PAD_BUTTON + 6;
	public static final int CANCEL_WIDTH = IMAGE_WIDTH - MARGIN * 2;

	/**
	 * Null when no escrow box entity was found at the position while the menu was built; boxPos is
	 * stored separately so the position is known either way.
	 */
	@Nullable
	private final IouEscrowBoxBlockEntity blockEntity;
	private final BlockPos boxPos;

	public BuildToolMenu(int containerId, Inventory playerInventory, IouEscrowBoxBlockEntity be) {
		this(containerId, playerInventory, be, be.getBlockPos());
	}

	public BuildToolMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
		this(containerId, playerInventory, buf.readBlockPos());
	}

	/**
	 * Network path: looks the position up in the player's own level, and anything other than an
	 * escrow box entity yields null.
	 */
	private BuildToolMenu(int containerId, Inventory playerInventory, BlockPos boxPos) {
		this(containerId, playerInventory, playerInventory.player
				.level().getBlockEntity(boxPos) instanceof IouEscrowBoxBlockEntity be ? be : null, boxPos);
	}

	private BuildToolMenu(int containerId, Inventory playerInventory, @Nullable IouEscrowBoxBlockEntity be,
			BlockPos boxPos) {
		super(JDevCreativeIOUMenus.BUILD_TOOL.get(), containerId);
		this.blockEntity = be;
		this.boxPos = boxPos;
	}

	@Nullable
	public IouEscrowBoxBlockEntity getBlockEntity() {
		return this.blockEntity;
	}

	public BlockPos getBoxPos() {
		return this.boxPos;
	}

	@Override
	public boolean clickMenuButton(Player player, int id) {
		// Acts only when the box's level is a ServerLevel, so a call on a client-side copy returns
		// false and changes nothing.
		if (this.blockEntity == null || !(this.blockEntity.getLevel() instanceof ServerLevel level))
			return false;

		SchematicJobState job = this.blockEntity.getJob(level);
		if (job == null) {
			player.displayClientMessage(Component.literal("Build is gone."), true);
			return false;
		}

		// Cancel is checked before the switch; it drops the job and closes the menu, so no refresh
		// follows.
		if (id == BUTTON_CANCEL) {
			this.blockEntity.dropJob(level);
			player.displayClientMessage(Component.literal("Build cancelled."), true);
			player.closeContainer();
			return true;
		}

		JobService.Result result = switch (id) {
			case BUTTON_NORTH -> JobService.move(level, job.jobId, Direction.NORTH, 1);
			case BUTTON_SOUTH -> JobService.move(level, job.jobId, Direction.SOUTH, 1);
			case BUTTON_EAST -> JobService.move(level, job.jobId, Direction.EAST, 1);
			case BUTTON_WEST -> JobService.move(level, job.jobId, Direction.WEST, 1);
			case BUTTON_UP -> JobService.move(level, job.jobId, Direction.UP, 1);
			case BUTTON_DOWN -> JobService.move(level, job.jobId, Direction.DOWN, 1);
			case BUTTON_ROTATE_CW -> JobService.rotate(level, job.jobId, true);
			case BUTTON_ROTATE_CCW -> JobService.rotate(level, job.jobId, false);
			default -> new JobService.Result.Error("Unknown action.");
		};

		// A failed action is reported on the action bar and leaves the box alone; only success
		// reaches refresh.
		if (result instanceof JobService.Result.Error error) {
			player.displayClientMessage(Component.literal(error.message()), true);
			return false;
		}
		this.blockEntity.refresh();
		return true;
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		return ItemStack.EMPTY;
	}

	/**
	 * With no entity bound this check never closes the menu; otherwise the same entity must still
	 * sit at boxPos and the squared distance must be at most 48 × 48 = 2304, that is within 48
	 * blocks of its centre.
	 */
	@Override
	public boolean stillValid(Player player) {
		if (this.blockEntity == null)
			return true;
		Level level = this.blockEntity.getLevel();
		return level != null
				&& level.getBlockEntity(this.boxPos) == this.blockEntity
				&& player.distanceToSqr(this.boxPos.getX() + 0.5D, this.boxPos.getY() + 0.5D, this.boxPos.getZ() + 0.5D)
						<= 48.0D * 48.0D;
	}
}
