package net.mcreator.jdevcreativeiou.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Shared custom-GUI primitives: a solid opaque panel, beveled recessed slot wells, and flat vector
 * arrows. Container screens draw their own background to cover the default textured panel, then call
 * these for slots/arrows and item rendering between layers.
 */
public final class GuiStyle {

    // Panel body + two highlight faces + two shadow faces give the classic beveled border.
    public static final int PANEL = 0xFFC6C6C6;
    public static final int HIGHLIGHT = 0xFFFFFFFF;
    public static final int SHADOW = 0xFF555555;
    public static final int OUTLINE = 0xFF000000;

    public static final int SLOT_BG = 0xFF8B8B8B;
    public static final int SLOT_SHADOW = 0xFF373737;

    public static final int SELECTED = 0xFFFFFFA0;
    public static final int ARROW = 0xFF6E6E6E;
    public static final int TEXT = 0x404040;

    private GuiStyle() {
    }

    /** Opaque recessed-bevel panel. */
    public static void panel(GuiGraphics g, int x, int y, int w, int h) {
        // Later fills overwrite earlier ones, so this order matters: outline, body, top and left
        // highlight, then bottom and right shadow.
        g.fill(x, y, x + w, y + h, OUTLINE);
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, PANEL);
        g.fill(x + 1, y + 1, x + w - 2, y + 3, HIGHLIGHT);
        g.fill(x + 1, y + 1, x + 3, y + h - 2, HIGHLIGHT);
        g.fill(x + w - 3, y + 2, x + w - 1, y + h - 1, SHADOW);
        g.fill(x + 2, y + h - 3, x + w - 1, y + h - 1, SHADOW);
    }

    /** A 16x16 recessed item well at (x, y); the item draws from (x, y) afterwards. */
    public static void slot(GuiGraphics g, int x, int y, boolean highlighted) {
        // The shadow square covers 18x18 from (x-1, y-1). The bottom and right highlight go over
        // it, and the well fill leaves only the top-left shadow and bottom-right highlight
        // showing.
        g.fill(x - 1, y - 1, x + 17, y + 17, SLOT_SHADOW);
        g.fill(x, y + 16, x + 17, y + 17, HIGHLIGHT);
        g.fill(x + 16, y, x + 17, y + 17, HIGHLIGHT);
        g.fill(x, y, x + 16, y + 16, SLOT_BG);
        if (highlighted) {
            g.renderOutline(x - 1, y - 1, 18, 18, SELECTED);
        }
    }

    /** A flat arrow: a wider shaft and a triangular head, both {@code ARROW}-colored. */
    public static void arrow(GuiGraphics g, int x, int y) {
        g.fill(x, y + 5, x + 12, y + 11, ARROW);
        // Head is 8 one-pixel columns. Column i spans y+i to y+16-i, so heights run 16, 14, ... 2.
        for (int i = 0; i < 8; i++) {
            g.fill(x + 12 + i, y + i, x + 13 + i, y + 16 - i, ARROW);
        }
    }

    /**
     * A horizontal bar filled left to right by {@code fraction}, each row shaded along a half-sine
     * ramp so the bar looks rounded.
     */
    public static void progressBar(GuiGraphics g, int x, int y, int w, int h, float fraction) {
        // Backdrop: the full empty bar, recessed, with the same shading ramp.
        g.fill(x, y, x + w, y + h, SLOT_SHADOW);
        for (int row = 1; row < h - 1; row++) {
            // t runs from 0 at row 1 to 1 at row h-2. Math.max avoids dividing by zero when h <=
            // 3. For example, h=10 gives t=(row-1)/7.
            float t = (float) (row - 1) / Math.max(1, h - 3);
            int shade = lerp(0x2E2E33, 0x55555C, curve(t));
            g.fill(x + 1, y + row, x + w - 1, y + row + 1, 0xFF000000 | shade);
        }
        // Fill left to right, capped with a bright notch.
        int fill = Math.round((w - 2) * Math.max(0f, Math.min(1f, fraction)));
        if (fill <= 0) {
            return;
        }
        for (int row = 1; row < h - 1; row++) {
            float t = (float) (row - 1) / Math.max(1, h - 3);
            int shade = lerp(0x1E6E86, 0x8FE3F2, curve(t));
            g.fill(x + 1, y + row, x + 1 + fill, y + row + 1, 0xFF000000 | shade);
        }
        // The notch sits on the last filled column, x+fill.
        g.fill(x + fill, y + 1, x + 1 + fill, y + h - 1, 0xFFBFF0FA);
    }

    // Half-sine ramp in [0,1] shaping the row gradient.
    private static float curve(float t) {
        // t is mapped into about [0.12, 0.87] before the sine, so the edge rows never reach the
        // darkest shade.
        return (float) Math.pow(Math.sin(Math.PI * Math.min(1f, t * 0.75f + 0.12f)), 0.9);
    }

    /**
     * Interpolates each channel and truncates. Alpha is dropped, so callers OR in 0xFF000000.
     */
    private static int lerp(int c0, int c1, float t) {
        int r = (int) (((c0 >> 16) & 0xFF) + (((c1 >> 16) & 0xFF) - ((c0 >> 16) & 0xFF)) * t);
        int g = (int) (((c0 >> 8) & 0xFF) + (((c1 >> 8) & 0xFF) - ((c0 >> 8) & 0xFF)) * t);
        int b = (int) ((c0 & 0xFF) + ((c1 & 0xFF) - (c0 & 0xFF)) * t);
        return (r << 16) | (g << 8) | b;
    }

    /**
     * Bottom-right stack count -- the standard vanilla item-count look, but abbreviated for large
     * amounts: plain up to 999, then {@code 1.2k} below 10000, then whole thousands like {@code 12k}.
     */
    public static void badge(GuiGraphics g, Font font, int slotX, int slotY, int amount) {
        if (amount <= 0) {
            return;
        }
        String text;
        if (amount >= 10_000) {
            // Integer division truncates. For example, 12345 shows as "12k".
            text = (amount / 1_000) + "k";
        } else if (amount >= 1_000) {
            // For example, 1234 shows as "1.2k". The decimal separator follows the default locale.
            text = String.format("%.1fk", amount / 1_000.0);
        } else {
            text = String.valueOf(amount);
        }
        int w = font.width(text);
        // Right-aligns the text to the slot's right edge at slotX+17.
        int tx = slotX + 17 - w;
        int ty = slotY + 9;
        g.fill(tx - 1, ty - 1, slotX + 17, ty + 8, 0xC0000000);
        g.drawString(font, text, tx, ty, 0xFFFFFF, false);
    }
}
