// Stand-in for Mojang's DataFixerUpper MapCodec: only what void_multi_tool calls.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import java.util.function.Function;

public interface MapCodec<A> {
	<T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> fields);
	<T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> fields);

	default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }

	static <F, A> MapCodec<A> field(String name, Codec<F> codec, Function<Optional<F>, DataResult<A>> read, Function<A, Optional<F>> write) {
		return new MapCodec<>() {
			public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> fields) {
				T raw = fields.get(name);
				return raw == null ? read.apply(Optional.empty()) : codec.parse(ops, raw).mapError(e -> name + ": " + e).flatMap(f -> read.apply(Optional.of(f)));
			}
			public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> fields) {
				Optional<F> stored = write.apply(value);
				if (stored.isEmpty()) return DataResult.success(fields);
				return codec.encodeStart(ops, stored.get()).mapError(e -> name + ": " + e).map(t -> { fields.put(name, t); return fields; });
			}
		};
	}
}
