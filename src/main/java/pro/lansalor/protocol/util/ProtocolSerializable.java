package pro.lansalor.protocol.util;

import io.netty.buffer.ByteBuf;

/**
 * Represents an object that supports {@link ByteBuf} reading and writing.
 */
public interface ProtocolSerializable {

    /**
     * Reads the buf. Must also initialize the fields.
     *
     * @param buf buffer
     */
    void read(ByteBuf buf);

    /**
     * Writes the buf.
     *
     * @param buf buffer
     */
    void write(ByteBuf buf);
}
