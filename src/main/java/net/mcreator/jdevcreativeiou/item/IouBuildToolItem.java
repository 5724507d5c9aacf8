package net.mcreator.jdevcreativeiou.item;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.mcreator.jdevcreativeiou.blockentity.IouEscrowBoxBlockEntity;
import net.mcreator.jdevcreativeiou.job.JobPositionIndex;
import net.mcreator.jdevcreativeiou.job.SchematicJobState;
import net.mcreator.jdevcreativeiou.job.SchematicJobsData;
import net.mcreator.jdevcreativeiou.menu.BuildToolMenu;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.Vec3;

/**
 * Point it at a job box or at one of a job's wireframe positions to open that job's Build Tool.
 * The box itself must be loaded, since the menu is opened on its block entity.
 */
public class IouBuildToolItem extends Item {
	// Length of the sight line that is walked, and the distance between samples on it.
	private static final double TRACE_DISTANCE = 48;
	/**
	 * 0.25 is exact in binary, so travelled reaches 48 exactly: 193 samples from 0 to 48
	 * inclusive, several per block crossed.
	 */
	private static final double TRACE_STEP = 0.25;

	public IouBuildToolItem(Item.Properties properties) {
		super(properties);
	}

	// Sneak-clicking a block still lets the block handle the click.
	@Override
	public boolean doesSneakBypassUse(ItemStack stack, LevelReader level, BlockPos pos, Player player) {
		return true;
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Player player = context.getPlayer();
		if (player == null)
			return InteractionResult.PASS;
		// The client only reports success. The box lookup and menu opening happen on the server.
		if (context.getLevel().isClientSide())
			return InteractionResult.SUCCESS;
		// CONSUME when a job's box was found and handed to openFor, FAIL when nothing was hit.
		return open((ServerLevel) context.getLevel(), player) ? InteractionResult.CONSUME : InteractionResult.FAIL;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		if (level.isClientSide())
			return InteractionResultHolder.success(stack);
		return open((ServerLevel) level, player) ? InteractionResultHolder.consume(stack)
				: InteractionResultHolder.fail(stack);
	}

	/**
	 * Returns false, with an action-bar hint, when the sight line hits no box with a job and no
	 * indexed job position.
	 */
	private boolean open(ServerLevel level, Player player) {
		Optional<BlockPos> boxPos = traceToBox(level, player);
		if (boxPos.isEmpty()) {
			// Shown on the action bar rather than in chat.
			player.displayClientMessage(Component.literal("Point at a box or its wireframe."), true);
			return false;
		}
		openFor(player, boxPos.get());
		return true;
	}

	// Walks the sight line for a box *or* a job's target position, returning the box either way.
	private static Optional<BlockPos> traceToBox(ServerLevel level, Player player) {
		Vec3 eye = player.getEyePosition();
		Vec3 look = player.getLookAngle();

		BlockPos last = null;
		// The walk returns the first match along the line, so the nearest box or target position
		// wins.
		for (double travelled = 0; travelled <= TRACE_DISTANCE; travelled += TRACE_STEP) {
			BlockPos pos = BlockPos.containing(eye.add(look.scale(travelled)));
			// Consecutive samples in the same block are skipped so each block is checked once per
			// run.
			if (pos.equals(last))
				continue;
			last = pos;
			// A box that holds a job is checked before the position index.
			if (level.getBlockEntity(pos) instanceof IouEscrowBoxBlockEntity box && box.hasJob())
				return Optional.of(pos);
			// Only reached when this block is not a box holding a job. A job id whose saved state
			// is gone gives null and the walk goes on.
			Optional<UUID> caught = JobPositionIndex.findJob(level, pos);
			if (caught.isPresent()) {
				SchematicJobState job = SchematicJobsData.get(level).getJob(caught.get());
				if (job != null)
					return Optional.of(job.boxPos);
			}
		}
		return Optional.empty();
	}

	/**
	 * Opens the Build Tool on {@code boxPos}, if a box is there.
	 */
	public static void openFor(Player player, BlockPos boxPos) {
		// Does nothing when the block entity at boxPos is not an escrow box.
		if (!(player.level().getBlockEntity(boxPos) instanceof IouEscrowBoxBlockEntity box))
			return;
		// Refresh the box before its state is shown.
		box.refresh();
		// boxPos is written into the opening packet so the client side of the menu is tied to the
		// same box.
		player.openMenu(
				new SimpleMenuProvider((id, inventory, p) -> new BuildToolMenu(id, inventory, box),
						Component.translatable("item.jdev_creative_iou.iou_build_tool")),
				buf -> buf.writeBlockPos(boxPos));
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.translatable("tooltip.jdev_creative_iou.iou_build_tool")
				.withStyle(ChatFormatting.GRAY));
	}
}
