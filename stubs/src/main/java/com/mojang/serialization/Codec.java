// Stand-in for Mojang's DataFixerUpper Codec: only what void_multi_tool calls.
package com.mojang.serialization;

import java.util.*;
import java.util.function.Function;

public interface Codec<A> {
	<T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);
	<T> DataResult<A> parse(DynamicOps<T> ops, T input);

	Codec<Integer> INT = number(Number::intValue);
	Codec<Long> LONG = number(Number::longValue);
	Codec<Float> FLOAT = number(Number::floatValue);
	Codec<Double> DOUBLE = number(Number::doubleValue);
	Codec<Boolean> BOOL = new Codec<>() {
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean value) { return DataResult.success(ops.createBoolean(value)); }
		public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) { return ops.getBooleanValue(input); }
	};
	Codec<String> STRING = new Codec<>() {
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String value) { return DataResult.success(ops.createString(value)); }
		public <T> DataResult<String> parse(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
	};

	private static <N extends Number> Codec<N> number(Function<Number, N> convert) {
		return new Codec<>() {
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, N value) { return DataResult.success(ops.createNumeric(value)); }
			public <T> DataResult<N> parse(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(convert); }
		};
	}

	default Codec<List<A>> listOf() {
		Codec<A> element = this;
		return new Codec<>() {
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> values) { return DataResult.all(values.stream().map(v -> element.encodeStart(ops, v)).toList()).map(ops::createList); }
			public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) { return ops.getList(input).flatMap(items -> DataResult.all(items.stream().map(i -> element.parse(ops, i)).toList())); }
		};
	}

	default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		Codec<A> inner = this;
		return new Codec<>() {
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S value) { return inner.encodeStart(ops, from.apply(value)); }
			public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
				return inner.parse(ops, input).flatMap(a -> {
					try { return DataResult.success(to.apply(a)); } catch (RuntimeException e) { return DataResult.error(() -> "Cannot read " + a + ": " + e.getMessage()); }
				});
			}
		};
	}

	default MapCodec<A> fieldOf(String name) {
		return MapCodec.field(name, this, found -> found.map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Missing field " + name)), Optional::of);
	}
	default MapCodec<Optional<A>> optionalFieldOf(String name) { return MapCodec.field(name, this, DataResult::success, Function.identity()); }
	default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		return MapCodec.field(name, this, found -> DataResult.success(found.orElse(defaultValue)), v -> Objects.equals(v, defaultValue) ? Optional.empty() : Optional.of(v));
	}
}
