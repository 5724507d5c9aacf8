// Stand-in for DataFixerUpper's com.mojang.serialization.DataResult: a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
	private final R value;
	private final Supplier<String> error;

	private DataResult(R value, Supplier<String> error) {
		this.value = value;
		this.error = error;
	}

	public static <R> DataResult<R> success(R value) {
		return new DataResult<>(value, null);
	}

	public static <R> DataResult<R> error(Supplier<String> message) {
		return new DataResult<>(null, message);
	}

	public boolean isSuccess() {
		return error == null;
	}

	public boolean isError() {
		return error != null;
	}

	public String message() {
		return error == null ? "" : error.get();
	}

	public Optional<R> result() {
		return isSuccess() ? Optional.ofNullable(value) : Optional.empty();
	}

	public Optional<R> resultOrPartial(Consumer<String> onError) {
		// No partial results exist here, so an error always gives an empty Optional; DFU returns
		// the partial value when one is kept.
		if (error != null) onError.accept(error.get());
		return result();
	}

	public R getOrThrow() {
		if (error != null) throw new IllegalStateException(error.get());
		return value;
	}

	public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
		if (error != null) throw exception.apply(error.get());
		return value;
	}

	@SuppressWarnings("unchecked")
	public <T> DataResult<T> map(Function<? super R, ? extends T> f) {
		return error == null ? success(f.apply(value)) : (DataResult<T>) this;
	}

	@SuppressWarnings("unchecked")
	public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
		return error == null ? f.apply(value) : (DataResult<T>) this;
	}
}
