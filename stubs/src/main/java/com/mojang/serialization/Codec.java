// Stand-in for DataFixerUpper's com.mojang.serialization.Codec: two-way conversion between a value and any DynamicOps format.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
	<T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

	<T> DataResult<A> parse(DynamicOps<T> ops, T input);

	Codec<String> STRING = new Codec<>() {
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String value) {
			return DataResult.success(ops.createString(value));
		}

		public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
			return ops.getStringValue(input);
		}
	};

	Codec<Integer> INT = new Codec<>() {
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer value) {
			return DataResult.success(ops.createInt(value));
		}

		public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
			return ops.getNumberValue(input).map(Number::intValue);
		}
	};

	Codec<Boolean> BOOL = new Codec<>() {
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean value) {
			return DataResult.success(ops.createBoolean(value));
		}

		public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) {
			return ops.getBooleanValue(input);
		}
	};

	default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
			Function<? super S, ? extends DataResult<? extends A>> from) {
		Codec<A> self = this;
		return new Codec<>() {
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S value) {
				return from.apply(value).flatMap(a -> self.encodeStart(ops, a));
			}

			public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
				return self.parse(ops, input).flatMap(a -> to.apply(a).map(s -> (S) s));
			}
		};
	}

	default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
		return flatXmap(to, s -> DataResult.success(from.apply(s)));
	}

	default Codec<List<A>> listOf() {
		Codec<A> self = this;
		return new Codec<>() {
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> value) {
				List<T> out = new ArrayList<>();
				for (A a : value) {
					DataResult<T> r = self.encodeStart(ops, a);
					if (r.isError()) return r;
					out.add(r.getOrThrow());
				}
				return DataResult.success(ops.createList(out.stream()));
			}

			public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
				return ops.getStream(input).flatMap(stream -> {
					List<A> out = new ArrayList<>();
					for (T t : (Iterable<T>) stream::iterator) {
						DataResult<A> r = self.parse(ops, t);
						// Decoding stops at the first bad element with no partial result; DFU's
						// list codec decodes the rest and keeps the good elements as a partial
						// result.
						if (r.isError()) return DataResult.error(() -> "List element: " + r.message());
						out.add(r.getOrThrow());
					}
					return DataResult.success(List.copyOf(out));
				});
			}
		};
	}

	static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
		return new Codec<>() {
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> value) {
				Map<String, T> out = new LinkedHashMap<>();
				for (Map.Entry<K, V> e : value.entrySet()) {
					DataResult<String> k = keyCodec.encodeStart(ops, e.getKey()).flatMap(ops::getStringValue);
					DataResult<T> v = valueCodec.encodeStart(ops, e.getValue());
					if (k.isError() || v.isError()) return DataResult.error(() -> "Map entry " + e + ": " + k.message() + v.message());
					out.put(k.getOrThrow(), v.getOrThrow());
				}
				return DataResult.success(ops.createMap(out));
			}

			public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
				return ops.getMap(input).flatMap(map -> {
					Map<K, V> out = new LinkedHashMap<>();
					for (Map.Entry<String, T> e : map.entrySet()) {
						DataResult<K> k = keyCodec.parse(ops, ops.createString(e.getKey()));
						DataResult<V> v = valueCodec.parse(ops, e.getValue());
						if (k.isError() || v.isError()) return DataResult.error(() -> "Map entry " + e.getKey() + ": " + k.message() + v.message());
						out.put(k.getOrThrow(), v.getOrThrow());
					}
					return DataResult.success(out);
				});
			}
		};
	}

	default MapCodec<A> fieldOf(String name) {
		Codec<A> self = this;
		return new MapCodec<>() {
			public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
				T t = input.get(name);
				if (t == null) return DataResult.error(() -> "No key " + name + " in " + input.keySet());
				DataResult<A> r = self.parse(ops, t);
				return r.isError() ? DataResult.error(() -> name + ": " + r.message()) : r;
			}

			public <T> String encode(A value, DynamicOps<T> ops, Map<String, T> out) {
				DataResult<T> r = self.encodeStart(ops, value);
				r.result().ifPresent(t -> out.put(name, t));
				return r.isError() ? name + ": " + r.message() : null;
			}
		};
	}

	default MapCodec<Optional<A>> optionalFieldOf(String name) {
		MapCodec<A> field = fieldOf(name);
		return new MapCodec<>() {
			public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
				return input.containsKey(name) ? field.decode(ops, input).map(Optional::of) : DataResult.success(Optional.empty());
			}

			public <T> String encode(Optional<A> value, DynamicOps<T> ops, Map<String, T> out) {
				return value.isPresent() ? field.encode(value.get(), ops, out) : null;
			}
		};
	}

	default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		MapCodec<A> field = fieldOf(name);
		return new MapCodec<>() {
			public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
				return input.containsKey(name) ? field.decode(ops, input) : DataResult.success(defaultValue);
			}

			public <T> String encode(A value, DynamicOps<T> ops, Map<String, T> out) {
				return Objects.equals(value, defaultValue) ? null : field.encode(value, ops, out);
			}
		};
	}
}
