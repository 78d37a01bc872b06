// Stand-in for Mojang's DataFixerUpper MapCodec: only what void_multi_tool calls.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import java.util.function.*;

/**
 * Uses plain maps here, not DataFixerUpper's DynamicOps and DataResult.
 */
public record MapCodec<A>(BiConsumer<A, Map<String, Object>> encoder, Function<Map<?, ?>, A> decoder) {
	static <F, A> MapCodec<A> of(String name, Codec<F> codec, Function<A, Optional<F>> write, Function<Optional<F>, A> read) {
		return new MapCodec<>((v, map) -> write.apply(v).ifPresent(f -> map.put(name, codec.encode(f))), map -> read.apply(Optional.ofNullable(map.get(name)).map(codec::decode)));
	}
	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
}
