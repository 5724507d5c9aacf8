// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.Item: an item type.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;

public class Item implements ItemLike {
	private final int maxStackSize;

	public Item(Properties properties) {
		// Only the stack limit is kept here, while Minecraft's Item also builds its default data
		// components from the properties.
		this.maxStackSize = properties.maxStackSize;
	}

	@Override
	public Item asItem() { return this; }

	public int getDefaultMaxStackSize() { return maxStackSize; }

	public ItemStack getDefaultInstance() { return new ItemStack(this); }

	public String getDescriptionId() {
		ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
		return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
	}

	public Component getDescription() { return Component.translatable(getDescriptionId()); }

	public Component getName(ItemStack stack) { return getDescription(); }

	public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		return InteractionResultHolder.pass(player.getItemInHand(hand));
	}

	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
	}

	/** Whether sneak-clicking a block with this item still lets the block handle the click. */
	public boolean doesSneakBypassUse(ItemStack stack, LevelReader level, BlockPos pos, Player player) { return false; }

	@Override
	public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

	public static class Properties {
		int maxStackSize = 64;

		public Properties stacksTo(int size) {
			maxStackSize = size;
			return this;
		}
	}

	public interface TooltipContext {
		TooltipContext EMPTY = new TooltipContext() {
		};
	}
}
