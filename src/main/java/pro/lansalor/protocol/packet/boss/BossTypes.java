/*
 * Serializes an ordered map of boss entries keyed by id, preceded by an entry count. Each entry is
 * three strings (id, name, material), three ints written with BufUtil.writeVarInt (level,
 * customModelData, capturePoints) and one boolean byte. read consumes the same sequence and
 * rebuilds the records.
 */
package pro.lansalor.protocol.packet.boss;

import io.netty.buffer.ByteBuf;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import pro.lansalor.protocol.util.BufUtil;
import pro.lansalor.protocol.util.Channel;
import pro.lansalor.protocol.util.ProtocolSerializable;

@Channel("bosstypes")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BossTypes implements ProtocolSerializable {
    private Map<String, BossType> types;

    @Override
    public void read(ByteBuf buf) {
        int count = BufUtil.readVarInt(buf);
        // LinkedHashMap keeps entries in wire order. A repeated id overwrites the earlier record
        // but keeps its first position.
        types = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            // Arguments are evaluated left to right, so the reads must match the write order field
            // by field. Swapping two reads of the same kind, such as level and capturePoints,
            // would silently exchange their values.
            BossType type = new BossType(
                    BufUtil.readString(buf),
                    BufUtil.readString(buf),
                    BufUtil.readString(buf),
                    BufUtil.readVarInt(buf),
                    BufUtil.readVarInt(buf),
                    BufUtil.readVarInt(buf),
                    buf.readBoolean()
            );
            types.put(type.id(), type);
        }
    }

    @Override
    public void write(ByteBuf buf) {
        BufUtil.writeVarInt(buf, types.size());
        // Writes follow the record's component order, which mirrors read.
        types.values().forEach(type -> {
            BufUtil.writeString(buf, type.id());
            BufUtil.writeString(buf, type.name());
            BufUtil.writeString(buf, type.material());
            BufUtil.writeVarInt(buf, type.level());
            BufUtil.writeVarInt(buf, type.customModelData());
            BufUtil.writeVarInt(buf, type.capturePoints());
            buf.writeBoolean(type.isRaid());
        });
    }

    public record BossType(
            String id,
            String name,
            String material,
            int level,
            int customModelData,
            int capturePoints,
            boolean isRaid
    ) {
    }
}
