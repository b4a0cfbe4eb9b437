/*
 * Carries the set of staff types in the same layout as the potion type packet: a varint count,
 * then each entry's name string and varint model id.
 */
package pro.lansalor.protocol.packet.staff;

import io.netty.buffer.ByteBuf;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import pro.lansalor.protocol.util.BufUtil;
import pro.lansalor.protocol.util.Channel;
import pro.lansalor.protocol.util.ProtocolSerializable;

/**
 * Packet that contains all staff types.
 */
@Channel("stafftypes")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class StaffTypes implements ProtocolSerializable {

    private Map<Integer, StaffType> types;

    @Override
    public void read(ByteBuf buf) {
        final var count = BufUtil.readVarInt(buf);

        types = new LinkedHashMap<>();

        for (int i = 0; i < count; i++) {
            final var type = new StaffType(BufUtil.readString(buf), BufUtil.readVarInt(buf));
            // Entries are keyed by model id, so a repeated id overwrites the earlier one and the
            // map may end up smaller than count.
            types.put(type.modelId, type);
        }
    }

    @Override
    public void write(ByteBuf buf) {
        BufUtil.writeVarInt(buf, types.size());
        // Only values are written, and read restores each key from modelId.
        types.values().forEach(type -> {
            BufUtil.writeString(buf, type.name());
            BufUtil.writeVarInt(buf, type.modelId());
        });
    }

    public record StaffType(String name, int modelId) {
    }
}
