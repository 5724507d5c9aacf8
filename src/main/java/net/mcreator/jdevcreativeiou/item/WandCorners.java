package net.mcreator.jdevcreativeiou.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * The region a wand is currently gathering: the two anchors you have set. Both ends are
 * {@code Optional} because it is perfectly normal to be holding only one.
 */
public record WandCorners(Optional<BlockPos> a, Optional<BlockPos> b) {
	/**
	 * Default for a wand that has no corners component yet.
	 */
	public static final WandCorners EMPTY = new WandCorners(Optional.empty(), Optional.empty());

	/**
	 * optionalFieldOf reads a missing "a" or "b" key as empty and leaves out an empty anchor when
	 * writing.
	 */
	public static final Codec<WandCorners> CODEC = RecordCodecBuilder.create(
			instance -> instance.group(BlockPos.CODEC.optionalFieldOf("a").forGetter(WandCorners::a),
					BlockPos.CODEC.optionalFieldOf("b").forGetter(WandCorners::b))
					.apply(instance, WandCorners::new));

	/**
	 * Each anchor is sent as a presence flag followed by the position when present.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, WandCorners> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.optional(BlockPos.STREAM_CODEC), WandCorners::a, ByteBufCodecs.optional(BlockPos.STREAM_CODEC),
			WandCorners::b, WandCorners::new);

	/**
	 * Returns a new record. The receiver and its anchor 2 are unchanged.
	 */
	public WandCorners withA(BlockPos pos) {
		return new WandCorners(Optional.of(pos), b);
	}

	public WandCorners withB(BlockPos pos) {
		return new WandCorners(a, Optional.of(pos));
	}
}
