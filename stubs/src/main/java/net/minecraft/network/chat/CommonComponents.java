// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.CommonComponents: shared GUI texts.
package net.minecraft.network.chat;

public final class CommonComponents {
	public static final Component EMPTY = Component.empty();
	public static final Component GUI_DONE = Component.translatable("gui.done");
	public static final Component GUI_CANCEL = Component.translatable("gui.cancel");
	public static final Component GUI_YES = Component.translatable("gui.yes");
	public static final Component GUI_NO = Component.translatable("gui.no");
}
