// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.GuiGraphics: records what is drawn instead of drawing it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
	/** One drawn thing: kind is "fill", "text", "item" or "tooltip"; (x, y)-(x2, y2) in screen pixels; text null for fills. */
	public record Drawn(String kind, int x, int y, int x2, int y2, int colour, String text) {
	}

	private final List<Drawn> drawn = new ArrayList<>();
	private final PoseStack pose = new PoseStack();
	private final Font font;
	private final int width;
	private final int height;

	/** Draws onto the client window (whose size clips), measuring widget text with font. */
	public GuiGraphics(Font font) {
		this.font = font;
		width = Minecraft.getInstance().getWindow().getGuiScaledWidth();
		height = Minecraft.getInstance().getWindow().getGuiScaledHeight();
	}

	public Font font() {
		return font;
	}

	/** Everything drawn so far, in order; things wholly outside the screen are clipped away. */
	public List<Drawn> drawn() {
		return drawn;
	}

	public PoseStack pose() {
		return pose;
	}

	private void record(String kind, int x1, int y1, int x2, int y2, int colour, String text) {
		int dx = Math.round(pose.last().x()), dy = Math.round(pose.last().y());
		Drawn d = new Drawn(kind, Math.min(x1, x2) + dx, Math.min(y1, y2) + dy, Math.max(x1, x2) + dx,
				Math.max(y1, y2) + dy, colour, text);
		if (d.x2() > 0 && d.y2() > 0 && d.x() < width && d.y() < height && d.x() < d.x2() && d.y() < d.y2()) {
			drawn.add(d);
		}
	}

	public void fill(int x1, int y1, int x2, int y2, int colour) {
		record("fill", x1, y1, x2, y2, colour, null);
	}

	public void renderOutline(int x, int y, int width, int height, int colour) {
		fill(x, y, x + width, y + 1, colour);
		fill(x, y + height - 1, x + width, y + height, colour);
		fill(x, y + 1, x + 1, y + height - 1, colour);
		fill(x + width - 1, y + 1, x + width, y + height - 1, colour);
	}

	public int drawString(Font font, String text, int x, int y, int colour) {
		return drawString(font, text, x, y, colour, true);
	}

	/** Returns the x just past the text, as the game does. */
	public int drawString(Font font, String text, int x, int y, int colour, boolean dropShadow) {
		// Null text returns x here; the game returns 0 for null.
		if (text == null || text.isEmpty()) {
			return x;
		}
		int w = font.width(text);
		record("text", x, y, x + w, y + font.lineHeight - 1, colour, text);
		return x + w + (dropShadow ? 1 : 0);
	}

	public int drawString(Font font, Component text, int x, int y, int colour) {
		return drawString(font, text.getString(), x, y, colour, true);
	}

	public int drawString(Font font, Component text, int x, int y, int colour, boolean dropShadow) {
		return drawString(font, text.getString(), x, y, colour, dropShadow);
	}

	public int drawString(Font font, FormattedCharSequence text, int x, int y, int colour, boolean dropShadow) {
		return drawString(font, text.getString(), x, y, colour, dropShadow);
	}

	public void drawCenteredString(Font font, String text, int x, int y, int colour) {
		drawString(font, text, x - font.width(text) / 2, y, colour);
	}

	public void drawCenteredString(Font font, Component text, int x, int y, int colour) {
		drawCenteredString(font, text.getString(), x, y, colour);
	}

	public void drawCenteredString(Font font, FormattedCharSequence text, int x, int y, int colour) {
		drawCenteredString(font, text.getString(), x, y, colour);
	}

	/** An item is recorded as its stack text ("3 minecraft:stone") over its 16x16 square. */
	public void renderItem(ItemStack stack, int x, int y) {
		if (!stack.isEmpty()) {
			record("item", x, y, x + 16, y + 16, 0xFFFFFFFF, stack.toString());
		}
	}

	public void renderTooltip(Font font, List<? extends FormattedCharSequence> lines, int x, int y) {
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i).getString();
			// The offset is fixed at (12, -12) with 10 px rows; the game also moves tooltips to
			// keep them on screen.
			record("tooltip", x + 12, y - 12 + i * 10, x + 12 + Math.max(1, font.width(line)), y - 3 + i * 10,
					0xFFFFFFFF, line);
		}
	}

	public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
		List<FormattedCharSequence> seqs = new ArrayList<>();
		for (Component line : lines) {
			seqs.add(FormattedCharSequence.forward(line.getString(), line.getStyle()));
		}
		renderTooltip(font, seqs, x, y);
	}
}
