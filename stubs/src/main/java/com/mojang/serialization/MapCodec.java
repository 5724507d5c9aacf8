// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec: a codec for some keys of a map/object.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public abstract class MapCodec<A> {
	public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

	/** Puts this codec's keys into {@code out}; returns an error message or null. */
	public abstract <T> String encode(A value, DynamicOps<T> ops, Map<String, T> out);

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return new RecordCodecBuilder<>(getter, this);
	}

	public Codec<A> codec() {
		MapCodec<A> self = this;
		return new Codec<>() {
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
				Map<String, T> out = new LinkedHashMap<>();
				String error = self.encode(value, ops, out);
				return error == null ? DataResult.success(ops.createMap(out)) : DataResult.error(() -> error);
			}

			public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
				return ops.getMap(input).flatMap(map -> self.decode(ops, map));
			}
		};
	}
}
