// Stand-in for Mojang's DataFixerUpper Codec: only what void_multi_tool calls.
package com.mojang.serialization;

import java.util.*;
import java.util.function.Function;

public interface Codec<A> {
	/**
	 * Here values encode to plain Java objects and bad input throws, where the library works
	 * through DynamicOps and reports failures as DataResult.
	 */
	Object encode(A value);
	A decode(Object data);

	Codec<Boolean> BOOL = of(Boolean.class::cast);
	Codec<Integer> INT = of(o -> ((Number) o).intValue());
	Codec<String> STRING = of(String.class::cast);

	private static <A> Codec<A> of(Function<Object, A> read) {
		return new Codec<>() {
			public Object encode(A value) { return Objects.requireNonNull(value); }
			public A decode(Object data) { return read.apply(data); }
		};
	}

	default Codec<List<A>> listOf() {
		return new Codec<>() {
			public Object encode(List<A> values) { return values.stream().map(Codec.this::encode).toList(); }
			public List<A> decode(Object data) { return ((List<?>) data).stream().map(Codec.this::decode).toList(); }
		};
	}

	default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		return new Codec<>() {
			public Object encode(S value) { return Codec.this.encode(from.apply(value)); }
			public S decode(Object data) { return to.apply(Codec.this.decode(data)); }
		};
	}

	default MapCodec<A> fieldOf(String name) { return MapCodec.of(name, this, Optional::of, o -> o.orElseThrow(() -> new IllegalArgumentException("Missing field " + name))); }
	default MapCodec<Optional<A>> optionalFieldOf(String name) { return MapCodec.of(name, this, Function.identity(), Function.identity()); }
	default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return MapCodec.of(name, this, v -> Objects.equals(v, defaultValue) ? Optional.empty() : Optional.of(v), o -> o.orElse(defaultValue)); }
}
