package net.mcreator.jdevcreativeiou.item;

import java.util.List;

import net.mcreator.jdevcreativeiou.registry.JDevCreativeIOUComponents;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.LevelReader;

/**
 * Marks two corners of a region: left-clicking a block sets anchor 1, right-clicking sets anchor 2.
 * Once both are set, the matching {@code /iou create} command is offered in chat.
 */
public class IouSchematicWandItem extends Item {
	public IouSchematicWandItem(Item.Properties properties) {
		super(properties);
	}

	// Sneak-clicking a block still lets the block handle the click.
	@Override
	public boolean doesSneakBypassUse(ItemStack stack, LevelReader level, BlockPos pos, Player player) {
		return true;
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		// Only the server stores anchors. On the client, or with no player, the stack is left
		// untouched.
		if (context.getLevel().isClientSide() || context.getPlayer() == null)
			return InteractionResult.SUCCESS;
		ItemStack stack = context.getItemInHand();
		// A fresh wand starts from EMPTY. Setting anchor 2 keeps whatever anchor 1 already holds.
		WandCorners corners = stack.getOrDefault(JDevCreativeIOUComponents.WAND_CORNERS.get(), WandCorners.EMPTY)
				.withB(context.getClickedPos());
		// WandCorners is immutable, so the new record must be stored back on the stack.
		stack.set(JDevCreativeIOUComponents.WAND_CORNERS.get(), corners);
		report(context.getPlayer(), corners, "Anchor 2", context.getClickedPos());
		return InteractionResult.SUCCESS;
	}

	/**
	 * Sets anchor 1 on the wand and reports it to the player.
	 */
	public static void setCornerA(ItemStack stack, Player player, BlockPos pos) {
		// Called from WandEventHandler on a server-side left click. Anchor 2 is kept.
		WandCorners corners = stack.getOrDefault(JDevCreativeIOUComponents.WAND_CORNERS.get(), WandCorners.EMPTY)
				.withA(pos);
		stack.set(JDevCreativeIOUComponents.WAND_CORNERS.get(), corners);
		report(player, corners, "Anchor 1", pos);
	}

	/**
	 * The anchor you set is reported plainly; the command only appears once both anchors are set.
	 * The command is only suggested into chat, never sent on the player's behalf.
	 */
	private static void report(Player player, WandCorners corners, String which, BlockPos pos) {
		player.displayClientMessage(
				Component.literal(which + " set to " + pos.toShortString()).withStyle(ChatFormatting.GRAY),
				true);
		// With only one anchor set, the action-bar line is all the player gets.
		if (corners.a().isEmpty() || corners.b().isEmpty())
			return;
		String command = command(corners.a().get(), corners.b().get());
		player.sendSystemMessage(Component.literal("Region marked. ").withStyle(ChatFormatting.GRAY)
				.append(Component.literal(command).withStyle(style -> style.withColor(ChatFormatting.AQUA)
						.withUnderlined(true)
						.withClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, command))
						.withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
								Component.literal("Click to put in chat"))))));
	}

	/**
	 * Anchors are used as clicked, anchor 1 first and unsorted: (1,64,-3) and (10,70,5) give "/iou
	 * create 1 64 -3 10 70 5".
	 */
	private static String command(BlockPos a, BlockPos b) {
		return "/iou create " + a.getX() + " " + a.getY() + " " + a.getZ()
				+ " " + b.getX() + " " + b.getY() + " " + b.getZ();
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		// Only the anchors that are present get a tooltip line.
		WandCorners corners = stack.getOrDefault(JDevCreativeIOUComponents.WAND_CORNERS.get(), WandCorners.EMPTY);
		tooltip.add(Component.translatable("tooltip.jdev_creative_iou.iou_schematic_wand")
				.withStyle(ChatFormatting.GRAY));
		corners.a().ifPresent(
				pos -> tooltip.add(Component.literal("Anchor 1  " + pos.toShortString()).withStyle(ChatFormatting.DARK_GRAY)));
		corners.b().ifPresent(
				pos -> tooltip.add(Component.literal("Anchor 2  " + pos.toShortString()).withStyle(ChatFormatting.DARK_GRAY)));
	}
}
