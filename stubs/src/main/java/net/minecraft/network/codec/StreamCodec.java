// Stand-in for Minecraft 1.21.1's net.minecraft.network.codec.StreamCodec: writes values to and reads them from a byte buffer.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface StreamCodec<B, V> {
	V decode(B buf);

	void encode(B buf, V value);

	static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
		return new StreamCodec<>() {
			public V decode(B buf) { return decoder.apply(buf); }

			public void encode(B buf, V value) { encoder.accept(buf, value); }
		};
	}

	default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
		return of((buf, o) -> encode(buf, from.apply(o)), buf -> to.apply(decode(buf)));
	}

	interface F4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }

	interface F6<A, B, C, D, E, F, R> { R apply(A a, B b, C c, D d, E e, F f); }

	/** Fields in order: codec0, getter0, codec1, getter1, ...; decoding collects the fields and calls the factory. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static <B, C> StreamCodec<B, C> fields(Function<Object[], C> factory, Object... parts) {
		return of((buf, value) -> {
			for (int i = 0; i < parts.length; i += 2)
				((StreamCodec) parts[i]).encode(buf, ((Function) parts[i + 1]).apply(value));
		}, buf -> {
			Object[] read = new Object[parts.length / 2];
			for (int i = 0; i < read.length; i++)
				read[i] = ((StreamCodec) parts[2 * i]).decode(buf);
			return factory.apply(read);
		});
	}

	@SuppressWarnings("unchecked")
	static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, Function<T1, C> f) {
		return fields(a -> f.apply((T1) a[0]), c1, g1);
	}

	@SuppressWarnings("unchecked")
	static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
			StreamCodec<? super B, T2> c2, Function<C, T2> g2, BiFunction<T1, T2, C> f) {
		return fields(a -> f.apply((T1) a[0], (T2) a[1]), c1, g1, c2, g2);
	}

	@SuppressWarnings("unchecked")
	static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
			StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
			StreamCodec<? super B, T4> c4, Function<C, T4> g4, F4<T1, T2, T3, T4, C> f) {
		return fields(a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]), c1, g1, c2, g2, c3, g3, c4, g4);
	}

	@SuppressWarnings("unchecked")
	static <B, C, T1, T2, T3, T4, T5, T6> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
			StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
			StreamCodec<? super B, T4> c4, Function<C, T4> g4, StreamCodec<? super B, T5> c5, Function<C, T5> g5,
			StreamCodec<? super B, T6> c6, Function<C, T6> g6, F6<T1, T2, T3, T4, T5, T6, C> f) {
		return fields(a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5]),
				c1, g1, c2, g2, c3, g3, c4, g4, c5, g5, c6, g6);
	}
}
