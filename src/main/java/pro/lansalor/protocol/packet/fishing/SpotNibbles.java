/*
 * Carries a map from string ids to double values. On the wire it is a varint count, then one
 * string and one eight-byte double per entry, in the map's iteration order.
 */
package pro.lansalor.protocol.packet.fishing;

import io.netty.buffer.ByteBuf;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import pro.lansalor.protocol.util.BufUtil;
import pro.lansalor.protocol.util.Channel;
import pro.lansalor.protocol.util.ProtocolSerializable;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Channel("spotnibbles")
public class SpotNibbles implements ProtocolSerializable {

    private Map<String, Double> nibbles;

    @Override
    public void read(ByteBuf buf) {
        int count = BufUtil.readVarInt(buf);
        nibbles = new LinkedHashMap<>();

        for (int i = 0; i < count; i++) {
            // A repeated id overwrites the earlier value, so the map can hold fewer entries than
            // count, and a later write sends the smaller size.
            nibbles.put(BufUtil.readString(buf), buf.readDouble());
        }
    }

    @Override
    public void write(ByteBuf buf) {
        BufUtil.writeVarInt(buf, nibbles.size());
        nibbles.forEach((id, nibble) -> {
            BufUtil.writeString(buf, id);
            buf.writeDouble(nibble);
        });
    }

}
