// Stand-in for Mojang's DataFixerUpper MapCodec: only what void_multi_tool calls.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/// One named field of a map-shaped value (a record's entry in a compound).
public interface MapCodec<A> {
    <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> fields);
    /// Puts this field into `fields` (or leaves it out) and returns the same map.
    <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> fields);

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }

    /// A field `name` holding an F; `read` turns the field (present or not) into an A, `write` the A into what to store.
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
