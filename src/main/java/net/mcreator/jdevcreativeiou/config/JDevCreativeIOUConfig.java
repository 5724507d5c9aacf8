/*
 * Builds the server-side ModConfigSpec from one builder, each define adding a rule before SPEC is
 * built from all of them. Accessors read through orDefault, so calls made before the config loads
 * get the same defaults the spec declares instead of throwing. The two list settings come back as
 * raw strings, and this class does not parse them.
 */
package net.mcreator.jdevcreativeiou.config;

import java.util.List;
import java.util.function.Supplier;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Server side rules.
 */
public final class JDevCreativeIOUConfig {

	private JDevCreativeIOUConfig() {
	}

	/**
	 * Order matters: static initialisers run top to bottom, so every value must be defined on the
	 * builder before SPEC calls build.
	 */
	private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

	public static final ModConfigSpec.BooleanValue AUTO_BUILD = BUILDER.comment(
			"true (default): the build rises as it is paid for.",
			"false: nothing is placed until every requirement is met.")
			.define("autoBuildOnComplete", true);

	/**
	 * Allowed range is 1 to 255. The command compares each axis of the inclusive selection size
	 * against this limit.
	 */
	public static final ModConfigSpec.IntValue MAX_CAPTURE_SIZE = BUILDER.comment(
			"Longest edge /iou create will capture on any axis.")
			.defineInRange("maxCaptureSize", 64, 1, 255);

	/** Whether a paid block is placed for real at once or stays walk through
	 * until the job finishes. */
	public static final ModConfigSpec.BooleanValue AUTO_BUILD_SOLID = BUILDER.comment(
			"true (default): a paid block is placed for real straight away.",
			"false: it is drawn solid but stays walk through until the job finishes.",
			"Only applies while autoBuildOnComplete is true.")
			.define("autoBuildSolid", true);

	/** Who may run /iou create. */
	public static final ModConfigSpec.BooleanValue RESTRICT_CAPTURE = BUILDER.comment(
			"true (default): /iou create needs creative mode or permission level 2.",
			"false: anyone may capture.")
			.define("restrictCapture", true);

	/**
	 * Any string entry is accepted and the list may be empty. The groupId=ids format is not
	 * checked here.
	 */
	public static final ModConfigSpec.ConfigValue<List<? extends String>> GROUP_ADDITIONS = BUILDER.comment(
			"Add extra blocks (yours or another mod's) to an existing filter group.",
			"One entry per line: groupId=modid:block,modid:block2",
			"Built-in group ids: flowers, foliage, saplings, leaves, crops, ground,",
			"carpets, beds, signs, banners, candles, flower_pots, rails, snow, ice,",
			"functional, lights.",
			"Example: ground=examplemod:new_grass_block")
			.defineListAllowEmpty("groupAdditions", List.of(), o -> o instanceof String);

	public static final ModConfigSpec.ConfigValue<List<? extends String>> CUSTOM_GROUPS = BUILDER.comment(
			"Define brand new filter groups made of explicit block ids (no tags).",
			"One entry per line: id;Label;modid:block,modid:block2",
			"The id is what gets stored per-job when a player disables the group,",
			"so keep it stable once players start using it.",
			"Example: mymod_lanterns;My Lanterns;examplemod:lantern,examplemod:big_lantern")
			.defineListAllowEmpty("customGroups", List.of(), o -> o instanceof String);

	public static final ModConfigSpec SPEC = BUILDER.build();

	/** Reading before the spec has loaded throws, so fall back to the default. */
	private static <T> T orDefault(Supplier<T> read, T fallback) {
		// Only IllegalStateException is caught; any other exception from the read still
		// propagates.
		try {
			return read.get();
		} catch (IllegalStateException e) {
			return fallback;
		}
	}

	public static boolean autoBuild() {
		return orDefault(AUTO_BUILD::get, true);
	}

	public static boolean autoBuildSolid() {
		return orDefault(AUTO_BUILD_SOLID::get, true);
	}

	public static int maxCaptureSize() {
		// The fallback 64 matches the spec default, so capture limits behave the same before and
		// after the config loads.
		return orDefault(MAX_CAPTURE_SIZE::get, 64);
	}

	public static boolean restrictCapture() {
		return orDefault(RESTRICT_CAPTURE::get, true);
	}

	/** Raw config lines, each {@code groupId=modid:id,modid:id2}. */
	@SuppressWarnings("unchecked")
	public static List<String> groupAdditions() {
		// The unchecked cast narrows the wildcard list type. The fallback List.of() is an
		// immutable empty list.
		return orDefault(() -> (List<String>) GROUP_ADDITIONS.get(), List.of());
	}

	/** Raw config lines, each {@code id;Label;modid:id,modid:id2}. */
	@SuppressWarnings("unchecked")
	public static List<String> customGroups() {
		return orDefault(() -> (List<String>) CUSTOM_GROUPS.get(), List.of());
	}
}
