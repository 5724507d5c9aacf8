package net.mcreator.jdevcreativeiou.config;

import java.util.function.Supplier;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Rendering preferences, client side only.
 */
public final class JDevCreativeIOUClientConfig {

	private JDevCreativeIOUClientConfig() {
	}

	private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

	public static final ModConfigSpec.BooleanValue TEXTURED_GHOSTS = BUILDER.comment(
			"true (default): blocks still owed are drawn as see through copies of themselves.",
			"false: they are drawn as wireframe boxes.")
			.define("texturedGhosts", true);

	public static final ModConfigSpec.DoubleValue GHOST_OPACITY = BUILDER.comment(
			"How solid a block still owed looks. 0 is invisible and 1 is a real block.")
			.defineInRange("ghostOpacity", 0.40, 0.05, 1.0);

	/**
	 * 262144 is 64 cubed, a full capture at the default maxCaptureSize.
	 */
	public static final ModConfigSpec.IntValue TEXTURED_LIMIT = BUILDER.comment(
			"Most blocks drawn as textures in one build. Past this the wireframe is used.",
			"Each textured block is a model rebuilt every frame.")
			.defineInRange("texturedGhostLimit", 4096, 0, 262144);

	public static final ModConfigSpec.IntValue PANEL_ROWS = BUILDER.comment(
			"Rows the escrow box list shows at once. Reduced if the window cannot fit them.")
			.defineInRange("panelRows", 6, 4, 24);

	public static final ModConfigSpec.IntValue PANEL_WIDTH = BUILDER.comment(
			"Escrow box panel width in pixels. 176 is vanilla chest width.",
			"Wider leaves more room for long block names. Reduced if the window is narrower.")
			.defineInRange("panelWidth", 176, 176, 400);

	public static final ModConfigSpec SPEC = BUILDER.build();

	/** Reading before the spec has loaded throws, so fall back to the default. */
	private static <T> T orDefault(Supplier<T> read, T fallback) {
		try {
			return read.get();
		} catch (IllegalStateException e) {
			return fallback;
		}
	}

	public static boolean texturedGhosts() {
		return orDefault(TEXTURED_GHOSTS::get, true);
	}

	public static float ghostOpacity() {
		// The fallback is a double so it matches the DoubleValue's type.
		return orDefault(GHOST_OPACITY::get, 0.40D).floatValue();
	}

	/** Above this the textured ghost is abandoned for the wireframe. */
	public static int texturedLimit() {
		return orDefault(TEXTURED_LIMIT::get, 4096);
	}

	/** Paid blocks draw a bit more solid than owed ones. */
	public static float paidOpacity() {
		// At the default 0.40 this gives 0.75. Any opacity of 0.65 or more caps at 1.0.
		return Math.min(1.0F, ghostOpacity() + 0.35F);
	}

	/** Flips texture and wireframe ghosts. No-op if the config has not loaded yet. */
	public static void toggleTexturedGhosts() {
		try {
			TEXTURED_GHOSTS.set(!TEXTURED_GHOSTS.get());
			// save() writes the flipped value to the config file so it survives a restart.
			TEXTURED_GHOSTS.save();
		} catch (IllegalStateException ignored) {
		}
	}

	public static int panelRows() {
		return orDefault(PANEL_ROWS::get, 6);
	}

	public static int panelWidth() {
		return orDefault(PANEL_WIDTH::get, 176);
	}

	/** Steps rows 4, 6, 8, 10, 12, 14, 16, then back to 4. */
	public static void cyclePanelRows() {
		try {
			int next = PANEL_ROWS.get() + 2;
			// 16 + 2 = 18 wraps to 4. An odd or hand-set value such as 5 steps 7, 9 and so on
			// until it passes 16. The cycle never reaches the 24 that the config allows.
			PANEL_ROWS.set(next > 16 ? 4 : next);
			PANEL_ROWS.save();
		} catch (IllegalStateException ignored) {
		}
	}

	/** Steps width 176 to 296 in 40px increments, then back to 176. */
	public static void cyclePanelWidth() {
		try {
			int next = PANEL_WIDTH.get() + 40;
			// The steps are 176, 216, 256, 296, then 336 wraps to 176. Widths above 296 can only
			// be set in the file, and the first step from one of them returns to 176.
			PANEL_WIDTH.set(next > 296 ? 176 : next);
			PANEL_WIDTH.save();
		} catch (IllegalStateException ignored) {
		}
	}
}
