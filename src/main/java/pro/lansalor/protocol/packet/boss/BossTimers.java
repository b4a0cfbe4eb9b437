/*
 * Carries a map from string keys to long values. On the wire it is a count, then a string key and
 * an 8-byte long for each entry. read mirrors write exactly.
 */
package pro.lansalor.protocol.packet.boss;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import pro.lansalor.protocol.util.BufUtil;
import pro.lansalor.protocol.util.Channel;
import pro.lansalor.protocol.util.ProtocolSerializable;

@Channel("bosstimers")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BossTimers implements ProtocolSerializable {
    private Map<String, Long> timers;

    @Override
    public void read(ByteBuf buf) {
        int count = BufUtil.readVarInt(buf);
        // read always builds a new map. A duplicate key keeps the last value read.
        timers = new HashMap<>();
        for (int i = 0; i < count; i++) {
            timers.put(BufUtil.readString(buf), buf.readLong());
        }
    }

    @Override
    public void write(ByteBuf buf) {
        BufUtil.writeVarInt(buf, timers.size());
        // HashMap gives no defined iteration order, so entries may go out in any order. The timers
        // field must be set before write is called, because the no-argument constructor leaves it
        // null.
        timers.forEach((type, remained) -> {
            BufUtil.writeString(buf, type);
            buf.writeLong(remained);
        });
    }
}
