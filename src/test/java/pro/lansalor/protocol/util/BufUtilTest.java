/*
 * Pins BufUtil's wire format byte for byte. Each value is written and compared against an expected
 * byte sequence, then read back and checked for equality and full consumption. Further tests check
 * that truncated input and over-long VarInts throw.
 */
package pro.lansalor.protocol.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.util.function.BiConsumer;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

class BufUtilTest {

    /**
     * Each int is truncated to its low eight bits by writeByte, so 0xAC is stored as that single
     * byte.
     */
    private static ByteBuf bytes(int... values) {
        final ByteBuf buf = Unpooled.buffer();
        for (int value : values) {
            buf.writeByte(value);
        }
        return buf;
    }

    /**
     * Asserts the value is written as exactly the given bytes and read back whole.
     */
    private static <T> void assertWire(BiConsumer<ByteBuf, T> write, Function<ByteBuf, T> read, T value, int... wire) {
        final ByteBuf buf = Unpooled.buffer();
        write.accept(buf, value);
        assertArrayEquals(ByteBufUtil.getBytes(bytes(wire)), ByteBufUtil.getBytes(buf));
        // Reads from the same buffer right after the byte check. getBytes copies without moving
        // the reader index, so the read starts at the first byte.
        assertEquals(value, read.apply(buf));
        assertEquals(0, buf.readableBytes());
    }

    private static void assertVarInt(int value, int... wire) {
        assertWire(BufUtil::writeVarInt, BufUtil::readVarInt, value, wire);
    }

    private static void assertString(String value, int... wire) {
        assertWire(BufUtil::writeString, BufUtil::readString, value, wire);
    }

    @Test
    void varIntTakesSevenBitsAByteLowestFirst() {
        assertVarInt(0, 0x00);
        // 300 is 0b10_0101100. The low 7 bits 0x2C get the continuation bit, giving 0xAC, and 300
        // >>> 7 = 2 follows as 0x02.
        assertVarInt(300, 0xAC, 0x02);
        // -1 is taken as unsigned: four bytes of 0xFF carry 28 bits, and 0x0F carries the top 4.
        assertVarInt(-1, 0xFF, 0xFF, 0xFF, 0xFF, 0x0F);
    }

    @Test
    void stringIsItsUtf8ByteCountThenTheBytes() {
        // é takes two UTF-8 bytes, so the count is 3, not the string's length of 2.
        assertString("hé", 0x03, 0x68, 0xC3, 0xA9);
        assertString("", 0x00);
    }

    @Test
    void truncatedBufferThrows() {
        // 0xAC sets the continuation bit with no byte after it, and the string claims 3 bytes
        // where only 2 follow.
        assertThrows(IndexOutOfBoundsException.class, () -> BufUtil.readVarInt(bytes(0xAC)));
        assertThrows(IndexOutOfBoundsException.class, () -> BufUtil.readString(bytes(0x03, 0x68, 0xC3)));
    }

    @Test
    void varIntLongerThanFiveBytesThrows() {
        // All five bytes carry the continuation bit, so the 35-bit loop ends without returning.
        assertThrows(IllegalArgumentException.class,
                () -> BufUtil.readVarInt(bytes(0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x01)));
    }
}
