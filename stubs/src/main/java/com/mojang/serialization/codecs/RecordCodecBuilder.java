// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder: a record codec built from named fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of a record O (its getter and map codec); a whole record once {@code apply}ed (getter = identity). */
public final class RecordCodecBuilder<O, F> {
	private final Function<O, F> getter;
	private final MapCodec<F> codec;

	public RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
		this.getter = getter;
		this.codec = codec;
	}

	public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
		return mapCodec(builder).codec();
	}

	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
		return builder.apply(new Instance<>()).codec;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static <O, R> RecordCodecBuilder<O, R> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], R> ctor) {
		MapCodec<R> codec = new MapCodec<>() {
			public <T> DataResult<R> decode(DynamicOps<T> ops, Map<String, T> input) {
				Object[] values = new Object[fields.size()];
				for (int i = 0; i < values.length; i++) {
					DataResult<?> r = fields.get(i).codec.decode(ops, input);
					// Decoding stops at the first failing field and reports only its error; DFU
					// decodes every field and joins their errors.
					if (r.isError()) return DataResult.error(r::message);
					values[i] = r.getOrThrow();
				}
				return DataResult.success(ctor.apply(values));
			}

			public <T> String encode(R value, DynamicOps<T> ops, Map<String, T> out) {
				for (RecordCodecBuilder f : fields) {
					String error = f.codec.encode(f.getter.apply(value), ops, out);
					if (error != null) return error;
				}
				return null;
			}
		};
		return new RecordCodecBuilder<>(o -> (R) o, codec);
	}

	public interface Function3<A, B, C, R> {
		R apply(A a, B b, C c);
	}

	public static final class Instance<O> {
		/**
		 * Only two- and three-field groups exist here; DFU's Instance offers groups of one to
		 * sixteen fields.
		 */
		public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
			return new P2<>(a, b);
		}

		public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
			return new P3<>(a, b, c);
		}
	}

	@SuppressWarnings("unchecked")
	public record P2<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
		public <R> RecordCodecBuilder<O, R> apply(Instance<O> i, BiFunction<A, B, R> f) {
			return build(List.of(a, b), v -> f.apply((A) v[0], (B) v[1]));
		}
	}

	@SuppressWarnings("unchecked")
	public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
		public <R> RecordCodecBuilder<O, R> apply(Instance<O> i, Function3<A, B, C, R> f) {
			return build(List.of(a, b, c), v -> f.apply((A) v[0], (B) v[1], (C) v[2]));
		}
	}
}
