// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.TooltipFlag: normal or advanced (F3+H) tooltips.
package net.minecraft.world.item;

public interface TooltipFlag {
	TooltipFlag NORMAL = new TooltipFlag() {
	};
}
