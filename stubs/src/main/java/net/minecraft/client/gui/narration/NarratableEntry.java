// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.narration.NarratableEntry (marker: narration is not modelled).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
