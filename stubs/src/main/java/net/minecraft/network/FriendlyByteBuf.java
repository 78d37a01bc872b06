// Stand-in for Minecraft's FriendlyByteBuf: only what void_multi_tool calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FriendlyByteBuf {
	private final ByteBuf source;

	public FriendlyByteBuf(ByteBuf source) { this.source = source; }
	public ByteBuf source() { return source; }
	public void writeUUID(UUID id) { source.writeLong(id.getMostSignificantBits()); source.writeLong(id.getLeastSignificantBits()); }
	public UUID readUUID() { return new UUID(source.readLong(), source.readLong()); }
	public void writeUtf(String text, int maxLength) {
		if (text.length() > maxLength) throw new IllegalArgumentException("String too big (" + text.length() + " > " + maxLength + ")");
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		source.writeInt(bytes.length);
		source.writeBytes(bytes);
	}
	public String readUtf(int maxLength) {
		int length = source.readInt();
		if (length < 0 || length > maxLength * 3) throw new IllegalArgumentException("String too big (" + length + " bytes)");
		byte[] bytes = new byte[length];
		source.readBytes(bytes);
		String text = new String(bytes, StandardCharsets.UTF_8);
		if (text.length() > maxLength) throw new IllegalArgumentException("String too big (" + text.length() + " > " + maxLength + ")");
		return text;
	}
	public void writeBoolean(boolean v) { source.writeBoolean(v); }
	public boolean readBoolean() { return source.readBoolean(); }
	public void writeInt(int v) { source.writeInt(v); }
	public int readInt() { return source.readInt(); }
	public void writeDouble(double v) { source.writeDouble(v); }
	public double readDouble() { return source.readDouble(); }
}
