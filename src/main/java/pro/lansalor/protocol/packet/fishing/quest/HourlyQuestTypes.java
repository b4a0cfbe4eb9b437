/*
 * Reads and writes hourly quest type definitions keyed by their int id, in insertion order. On the
 * wire each entry is a four-byte id, three strings for type, name and lore, then a four-byte
 * needed value, all preceded by a varint entry count.
 */
package pro.lansalor.protocol.packet.fishing.quest;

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
@Channel("hourlyquestypes")
public class HourlyQuestTypes implements ProtocolSerializable {

    private Map<Integer, HourlyQuestType> types;

    @Override
    public void read(ByteBuf buf) {
        int count = BufUtil.readVarInt(buf);
        types = new LinkedHashMap<>();

        for (int i = 0; i < count; i++) {
            // Arguments are evaluated left to right, so these reads follow the record's component
            // order; write must keep the same sequence.
            HourlyQuestType type = new HourlyQuestType(buf.readInt(), BufUtil.readString(buf), BufUtil.readString(buf), BufUtil.readString(buf), buf.readInt());

            types.put(type.id(), type);
        }
    }

    @Override
    public void write(ByteBuf buf) {
        BufUtil.writeVarInt(buf, types.size());
        types.values().forEach(type -> {
            buf.writeInt(type.id());
            BufUtil.writeString(buf, type.type());
            BufUtil.writeString(buf, type.name());
            BufUtil.writeString(buf, type.lore());
            buf.writeInt(type.needed());
        });
    }

    public record HourlyQuestType(
            int id,
            String type,
            String name,
            String lore,
            int needed
    ) {
    }

}
