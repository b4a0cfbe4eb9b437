/*
 * Carries a single block count as one 4-byte int, so the payload is always exactly four bytes.
 */
package pro.lansalor.protocol.packet.combo;

import io.netty.buffer.ByteBuf;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import pro.lansalor.protocol.util.Channel;
import pro.lansalor.protocol.util.ProtocolSerializable;

@Channel("comboblocks")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ComboBlocks implements ProtocolSerializable {
    private int blocks;

    @Override
    public void read(ByteBuf buf) {
        // readInt reads big-endian, which matches the writeInt in write.
        blocks = buf.readInt();
    }

    @Override
    public void write(ByteBuf buf) {
        buf.writeInt(blocks);
    }
}
