// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.CreativeModeTab: a titled list of items.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
	private final Component displayName;
	private final DisplayItemsGenerator displayItemsGenerator;
	private final List<ItemStack> displayItems = new ArrayList<>();

	private CreativeModeTab(Component displayName, DisplayItemsGenerator generator) {
		this.displayName = displayName;
		this.displayItemsGenerator = generator;
	}

	public static Builder builder() { return new Builder(); }

	public Component getDisplayName() { return displayName; }

	/** Refills the display items from the generator. */
	public void buildContents(ItemDisplayParameters parameters) {
		displayItems.clear();
		// A stack added twice is simply kept twice here, while Minecraft's output throws on a
		// duplicate stack.
		displayItemsGenerator.accept(parameters, displayItems::add);
	}

	public Collection<ItemStack> getDisplayItems() { return displayItems; }

	public static class ItemDisplayParameters {
	}

	@FunctionalInterface
	public interface DisplayItemsGenerator {
		void accept(ItemDisplayParameters parameters, Output output);
	}

	@FunctionalInterface
	public interface Output {
		void accept(ItemStack stack);

		default void accept(ItemLike item) { accept(new ItemStack(item)); }
	}

	public static class Builder {
		private Component title = Component.empty();
		private DisplayItemsGenerator generator = (p, o) -> { };

		public Builder title(Component title) { this.title = title; return this; }

		/**
		 * The supplier is dropped here, while Minecraft's builder keeps it as the tab's icon.
		 */
		public Builder icon(Supplier<ItemStack> icon) { return this; }

		public Builder displayItems(DisplayItemsGenerator generator) { this.generator = generator; return this; }

		public CreativeModeTab build() { return new CreativeModeTab(title, generator); }
	}
}
