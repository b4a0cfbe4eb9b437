/*
 * Sends a map from string keys to long values through a ByteBuf. write emits the entry count, then
 * each key string followed by its 8-byte long. read consumes the same layout and rebuilds the map.
 */
package pro.lansalor.protocol.packet.ability;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import pro.lansalor.protocol.util.BufUtil;
import pro.lansalor.protocol.util.Channel;
import pro.lansalor.protocol.util.ProtocolSerializable;

@Channel("abilitytimers")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AbilityTimers implements ProtocolSerializable {
    private Map<String, Long> timers;

    @Override
    public void read(ByteBuf buf) {
        int count = BufUtil.readVarInt(buf);
        // A new map replaces any earlier one. If a key repeats on the wire, only its last value is
        // kept, so the map can end up smaller than count.
        timers = new HashMap<>();
        for (int i = 0; i < count; i++) {
            timers.put(BufUtil.readString(buf), buf.readLong());
        }
    }

    @Override
    public void write(ByteBuf buf) {
        BufUtil.writeVarInt(buf, timers.size());
        timers.forEach((type, remained) -> {
            BufUtil.writeString(buf, type);
            buf.writeLong(remained);
        });
    }
}
