// Stand-in for Minecraft's StreamCodec: only what void_multi_tool calls.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
	void encode(B buffer, V value);
	V decode(B buffer);

	static <B, V> StreamCodec<B, V> of(Encoder<B, V> encoder, Decoder<B, V> decoder) {
		return new StreamCodec<>() {
			@Override public void encode(B buffer, V value) { encoder.encode(buffer, value); }
			@Override public V decode(B buffer) { return decoder.decode(buffer); }
		};
	}

	@FunctionalInterface interface Encoder<B, V> { void encode(B buffer, V value); }
	@FunctionalInterface interface Decoder<B, V> { V decode(B buffer); }
}
