// Stand-in for Mojang's DataFixerUpper RecordCodecBuilder: only what void_multi_tool calls.
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;
import java.util.*;
import java.util.function.*;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
	public static <O> Codec<O> create(Function<Instance<O>, App<O>> builder) {
		App<O> app = builder.apply(new Instance<>());
		return new Codec<>() {
			public Object encode(O value) {
				Map<String, Object> map = new LinkedHashMap<>();
				app.fields.forEach(f -> f.put(value, map));
				return map;
			}
			public O decode(Object data) { return app.constructor.apply(app.fields.stream().map(f -> f.field.decoder().apply((Map<?, ?>) data)).toArray()); }
		};
	}

	private void put(O value, Map<String, Object> map) { field.encoder().accept(getter.apply(value), map); }

	public record App<O>(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {}
	public interface Function11<A, B, C, D, E, F, G, H, I, J, K, R> { R apply(A a, B b, C c, D d, E e, F f, G g, H h, I i, J j, K k); }

	/**
	 * Only one, two or eleven fields can be grouped in this stub; the library has group overloads
	 * for one to sixteen.
	 */
	@SuppressWarnings("unchecked")
	public static final class Instance<O> {
		public <A> P<O, Function<A, O>> group(RecordCodecBuilder<O, A> a) { return new P<>(c -> new App<>(List.of(a), v -> c.apply((A) v[0]))); }
		public <A, B> P<O, BiFunction<A, B, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new P<>(c -> new App<>(List.of(a, b), v -> c.apply((A) v[0], (B) v[1]))); }
		public <A, B, C, D, E, F, G, H, I, J, K> P<O, Function11<A, B, C, D, E, F, G, H, I, J, K, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
				RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h, RecordCodecBuilder<O, I> i, RecordCodecBuilder<O, J> j, RecordCodecBuilder<O, K> k) {
			return new P<>(ctor -> new App<>(List.of(a, b, c, d, e, f, g, h, i, j, k), v -> ctor.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6], (H) v[7], (I) v[8], (J) v[9], (K) v[10])));
		}
	}

	public record P<O, C>(Function<C, App<O>> withConstructor) {
		public App<O> apply(Instance<O> instance, C constructor) { return withConstructor.apply(constructor); }
	}
}
