// Stand-in for Mojang's DataFixerUpper RecordCodecBuilder: only what void_multi_tool calls.
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;
import java.util.*;
import java.util.function.*;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
	public static <O> Codec<O> create(Function<Instance<O>, ? extends App<O>> builder) {
		App<O> app = builder.apply(new Instance<>());
		return new Codec<>() {
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, O value) {
				DataResult<Map<String, T>> map = DataResult.success(new LinkedHashMap<>());
				for (RecordCodecBuilder<O, ?> f : app.fields()) map = map.flatMap(m -> f.encode(value, ops, m));
				return map.map(ops::createMap);
			}
			public <T> DataResult<O> parse(DynamicOps<T> ops, T input) {
				return ops.getMap(input).flatMap(map -> DataResult.<Object>all(app.fields().stream().map(f -> f.field().decode(ops, map)).toList()))
						.map(values -> app.constructor().apply(values.toArray()));
			}
		};
	}

	private <T> DataResult<Map<String, T>> encode(O value, DynamicOps<T> ops, Map<String, T> into) { return field.encode(getter.apply(value), ops, into); }

	public record App<O>(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {}

	public static final class Instance<O> {
		public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) { return new P1<>(f1); }
		public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) { return new P2<>(f1, f2); }
		public <F1, F2, F3, F4, F5, F6, F7, F8, F9, F10, F11> P11<O, F1, F2, F3, F4, F5, F6, F7, F8, F9, F10, F11> group(
				RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4,
				RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6, RecordCodecBuilder<O, F7> f7, RecordCodecBuilder<O, F8> f8,
				RecordCodecBuilder<O, F9> f9, RecordCodecBuilder<O, F10> f10, RecordCodecBuilder<O, F11> f11) {
			return new P11<>(List.of(f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11));
		}
	}

	@SuppressWarnings("unchecked")
	public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
		public App<O> apply(Instance<O> instance, Function<F1, O> constructor) { return new App<>(List.of(f1), a -> constructor.apply((F1) a[0])); }
	}

	@SuppressWarnings("unchecked")
	public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
		public App<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) { return new App<>(List.of(f1, f2), a -> constructor.apply((F1) a[0], (F2) a[1])); }
	}

	@SuppressWarnings("unchecked")
	public record P11<O, F1, F2, F3, F4, F5, F6, F7, F8, F9, F10, F11>(List<RecordCodecBuilder<O, ?>> fields) {
		public App<O> apply(Instance<O> instance, Function11<F1, F2, F3, F4, F5, F6, F7, F8, F9, F10, F11, O> constructor) {
			return new App<>(fields, a -> constructor.apply((F1) a[0], (F2) a[1], (F3) a[2], (F4) a[3], (F5) a[4], (F6) a[5], (F7) a[6], (F8) a[7], (F9) a[8], (F10) a[9], (F11) a[10]));
		}
	}

	public interface Function11<A, B, C, D, E, F, G, H, I, J, K, R> { R apply(A a, B b, C c, D d, E e, F f, G g, H h, I i, J j, K k); }
}
