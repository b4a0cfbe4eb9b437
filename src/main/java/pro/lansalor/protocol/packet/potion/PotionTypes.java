/*
 * Carries the set of potion types as a count-prefixed list. write emits a varint entry count, then
 * each entry's name string and varint model id, and read rebuilds the map from that same sequence.
 */
package pro.lansalor.protocol.packet.potion;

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
 * Packet that contains all potion types.
 */
@Channel("potiontypes")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PotionTypes implements ProtocolSerializable {

    private Map<Integer, PotionType> types;

    @Override
    public void read(ByteBuf buf) {
        final var count = BufUtil.readVarInt(buf);

        types = new LinkedHashMap<>();

        for (int i = 0; i < count; i++) {
            final var type = new PotionType(BufUtil.readString(buf), BufUtil.readVarInt(buf));
            // Entries are keyed by model id, so a repeated id replaces the earlier entry and the
            // map can hold fewer than count entries; LinkedHashMap keeps the order they arrived
            // in.
            types.put(type.modelId, type);
        }
    }

    @Override
    public void write(ByteBuf buf) {
        BufUtil.writeVarInt(buf, types.size());
        types.values().forEach(type -> {
            BufUtil.writeString(buf, type.name());
            BufUtil.writeVarInt(buf, type.modelId());
        });
    }

    public record PotionType(String name, int modelId) {
    }
}
