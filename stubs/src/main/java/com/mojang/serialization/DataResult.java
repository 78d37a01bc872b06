// Stand-in for Mojang's DataFixerUpper DataResult: only what void_multi_tool calls.
package com.mojang.serialization;

import java.util.*;
import java.util.function.*;

public final class DataResult<R> {
	private final R value;
	private final Supplier<String> error;

	private DataResult(R value, Supplier<String> error) { this.value = value; this.error = error; }

	public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
	public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }
	public static <R> DataResult<List<R>> all(List<? extends DataResult<? extends R>> results) {
		for (DataResult<? extends R> r : results) if (r.isError()) return error(r.error);
		return success(results.stream().<R>map(DataResult::getOrThrow).toList());
	}

	public boolean isSuccess() { return error == null; }
	public boolean isError() { return error != null; }
	public Optional<R> result() { return isSuccess() ? Optional.ofNullable(value) : Optional.empty(); }
	public Optional<String> errorMessage() { return isSuccess() ? Optional.empty() : Optional.of(error.get()); }
	public R getOrThrow() { if (error != null) throw new IllegalStateException(error.get()); return value; }
	public <U> DataResult<U> map(Function<? super R, ? extends U> f) { return isSuccess() ? success(f.apply(value)) : error(error); }
	public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> f) { return isSuccess() ? f.apply(value) : error(error); }
	public DataResult<R> mapError(UnaryOperator<String> f) { return isSuccess() ? this : error(() -> f.apply(error.get())); }
	@Override public String toString() { return isSuccess() ? "DataResult[" + value + "]" : "DataResult.error[" + error.get() + "]"; }
}
