package net.mcreator.jdevcreativeiou.item;

import net.mcreator.jdevcreativeiou.registry.JDevCreativeIOUItems;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Sets a wand's first anchor on the server when a block is left-clicked with the wand in the main hand.
 */
@EventBusSubscriber
public final class WandEventHandler {
	private WandEventHandler() {
	}

	@SubscribeEvent
	public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
		// Anchors live on the server copy of the stack, so client events are ignored.
		if (event.getEntity().level().isClientSide())
			return;
		// Only the start of a click sets the anchor.
		if (event.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START)
			return;
		ItemStack held = event.getEntity().getMainHandItem();
		// Only a wand in the main hand counts. An off-hand wand is ignored.
		if (!held.is(JDevCreativeIOUItems.IOU_SCHEMATIC_WAND.get()))
			return;
		// The anchor is stored first, then the event is cancelled.
		IouSchematicWandItem.setCornerA(held, event.getEntity(), event.getPos());
		// Keep the click from breaking the block.
		event.setCanceled(true);
	}
}
