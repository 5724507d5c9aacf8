// Stand-in for Minecraft 1.21.1's net.minecraft.ChatFormatting: text colours and emphasis codes.
package net.minecraft;

public enum ChatFormatting {
	/**
	 * Ordinals differ from the game's, which has more codes.
	 */
	GRAY, DARK_GRAY, GREEN, AQUA,
	BOLD, ITALIC, UNDERLINE, RESET
}
