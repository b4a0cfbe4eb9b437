/*
 * Sends combo progress as a fixed 24-byte payload. It holds two 8-byte doubles (booster,
 * nextBooster) followed by two 4-byte ints (blocks, requiredBlocks), and read takes them back in
 * the same order.
 */
package pro.lansalor.protocol.packet.combo;

import io.netty.buffer.ByteBuf;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import pro.lansalor.protocol.util.Channel;
import pro.lansalor.protocol.util.ProtocolSerializable;

@Channel("combo")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Combo implements ProtocolSerializable {
    private double booster;
    private double nextBooster;
    private int blocks;
    private int requiredBlocks;

    @Override
    public void read(ByteBuf buf) {
        // The fields carry no tags or length prefix. read and write must therefore keep this exact
        // order.
        booster = buf.readDouble();
        nextBooster = buf.readDouble();
        blocks = buf.readInt();
        requiredBlocks = buf.readInt();
    }

    @Override
    public void write(ByteBuf buf) {
        buf.writeDouble(booster);
        buf.writeDouble(nextBooster);
        buf.writeInt(blocks);
        buf.writeInt(requiredBlocks);
    }
}
