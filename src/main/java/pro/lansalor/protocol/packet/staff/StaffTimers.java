/*
 * Carries remaining times keyed by an int id. The wire form is a varint count followed by
 * fixed-width pairs: a 4-byte int key, then an 8-byte long value. read consumes the same layout
 * that write produces.
 */
package pro.lansalor.protocol.packet.staff;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import pro.lansalor.protocol.util.BufUtil;
import pro.lansalor.protocol.util.Channel;
import pro.lansalor.protocol.util.ProtocolSerializable;

/**
 * Packet that contains all timers for staff.
 */
@Channel("stafftimers")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class StaffTimers implements ProtocolSerializable {

    private Map<Integer, Long> timers;

    public StaffTimers(int customModelData, long remained) {
        // Map.of yields an immutable single-entry map, so timers cannot be added to it later.
        this.timers = Map.of(customModelData, remained);
    }

    @Override
    public void read(ByteBuf buf) {
        final var count = BufUtil.readVarInt(buf);

        timers = new HashMap<>();

        for (int i = 0; i < count; i++) {
            timers.put(buf.readInt(), buf.readLong());
        }
    }

    @Override
    public void write(ByteBuf buf) {
        BufUtil.writeVarInt(buf, timers.size());
        // Pairs follow the map's iteration order; a HashMap filled by read has no fixed order.
        timers.forEach((type, remained) -> {
            buf.writeInt(type);
            buf.writeLong(remained);
        });
    }
}
