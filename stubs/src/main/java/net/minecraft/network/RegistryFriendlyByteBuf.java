// Stand-in for Minecraft's RegistryFriendlyByteBuf: only what void_multi_tool calls.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class RegistryFriendlyByteBuf {
	private final ByteBuffer buffer;

	public RegistryFriendlyByteBuf(ByteBuffer buffer) { this.buffer = buffer; }
	public ByteBuffer buffer() { return buffer; }
	public void writeUUID(UUID id) { buffer.putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits()); }
	public UUID readUUID() { return new UUID(buffer.getLong(), buffer.getLong()); }
	public void writeUtf(String text, int maxLength) {
		if (text.length() > maxLength) throw new IllegalArgumentException("String too big (" + text.length() + " > " + maxLength + ")");
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		// The byte count is a four-byte int here; Minecraft writes a VarInt.
		buffer.putInt(bytes.length).put(bytes);
	}
	public String readUtf(int maxLength) {
		// The prefix is unchecked before allocating here; Minecraft first rejects one above three
		// bytes per allowed char.
		byte[] bytes = new byte[buffer.getInt()];
		buffer.get(bytes);
		String text = new String(bytes, StandardCharsets.UTF_8);
		if (text.length() > maxLength) throw new IllegalArgumentException("String too big (" + text.length() + " > " + maxLength + ")");
		return text;
	}
	public void writeBoolean(boolean v) { buffer.put((byte) (v ? 1 : 0)); }
	public boolean readBoolean() { return buffer.get() != 0; }
	public void writeInt(int v) { buffer.putInt(v); }
	public int readInt() { return buffer.getInt(); }
	public void writeDouble(double v) { buffer.putDouble(v); }
	public double readDouble() { return buffer.getDouble(); }
}
