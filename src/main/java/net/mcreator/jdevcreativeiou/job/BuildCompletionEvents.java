package net.mcreator.jdevcreativeiou.job;

import net.mcreator.jdevcreativeiou.registry.JDevCreativeIOUComponents;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;

/**
 * Tells the player a build is complete when they pick up an item marked as a completed build.
 */
@EventBusSubscriber
public final class BuildCompletionEvents {
	private BuildCompletionEvents() {
	}

	@SubscribeEvent
	public static void onPickup(ItemEntityPickupEvent.Post event) {
		// The original stack is checked because the item entity's own stack may be empty once
		// fully picked up. A missing component counts as false.
		if (event.getOriginalStack().getOrDefault(JDevCreativeIOUComponents.COMPLETED_BUILD.get(), false))
			event.getPlayer().displayClientMessage(Component.literal("Build complete.").withStyle(
					ChatFormatting.GREEN), true);
	}
}
