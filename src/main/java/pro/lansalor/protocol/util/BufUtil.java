package pro.lansalor.protocol.util;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/**
 * Utility class to read and write VarInts and strings on a {@link ByteBuf}.
 */
public final class BufUtil {

    /**
     * Read a VarInt: 7 bits a byte, lowest group first, the high bit set on every byte but the last.
     *
     * @param buf buffer
     * @return the int read
     * @throws IllegalArgumentException if the VarInt is longer than 5 bytes
     */
    public static int readVarInt(ByteBuf buf) {
        int value = 0;
        // Five groups of 7 bits give 35 bits, enough for any 32-bit int, so a sixth byte is never
        // valid.
        for (int shift = 0; shift < 35; shift += 7) {
            // readByte throws IndexOutOfBoundsException when the buffer ends before a byte with a
            // clear high bit.
            final var part = buf.readByte();
            // At shift 28 only the low 4 bits of the group fit in the int; any higher bits fall
            // off.
            value |= (part & 0x7F) << shift;
            if ((part & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalArgumentException("VarInt is longer than 5 bytes");
    }

    /**
     * Write a VarInt; the int is taken as unsigned, so a negative one takes five bytes.
     *
     * @param buf   buffer
     * @param value the int to write
     */
    public static void writeVarInt(ByteBuf buf, int value) {
        // Loop while more than 7 bits remain; 300 writes 0xAC and then 0x02.
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            // The unsigned shift lets a negative value reach zero after five bytes.
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    /**
     * Read a string: a VarInt count of its UTF-8 bytes, then those bytes.
     *
     * @param buf buffer
     * @return the string read
     */
    public static String readString(ByteBuf buf) {
        // readSlice throws IndexOutOfBoundsException when fewer bytes remain than the count says.
        return buf.readSlice(BufUtil.readVarInt(buf)).toString(StandardCharsets.UTF_8);
    }

    /**
     * Write a string as a VarInt count of its UTF-8 bytes, then those bytes.
     *
     * @param buf   buffer
     * @param value the string to write
     */
    public static void writeString(ByteBuf buf, String value) {
        final var bytes = value.getBytes(StandardCharsets.UTF_8);
        // The count is in bytes, not chars: "hé" is 2 chars but 3 bytes.
        BufUtil.writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    private BufUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
