/*
 * Serializes an ordered map of ability entries keyed by id. The payload is an entry count, then
 * the id and name strings of each entry. read rebuilds the map in the order the entries were sent.
 */
package pro.lansalor.protocol.packet.ability;

import io.netty.buffer.ByteBuf;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import pro.lansalor.protocol.util.BufUtil;
import pro.lansalor.protocol.util.Channel;
import pro.lansalor.protocol.util.ProtocolSerializable;

@Channel("abilitytypes")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AbilityTypes implements ProtocolSerializable {
    private Map<String, AbilityType> types;

    @Override
    public void read(ByteBuf buf) {
        int count = BufUtil.readVarInt(buf);
        // LinkedHashMap keeps wire order, so a later write sends entries in the order they
        // arrived. A repeated id replaces the value but keeps its first position.
        types = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            // Java evaluates arguments left to right, so the first string becomes id and the
            // second becomes name, matching write.
            AbilityType type = new AbilityType(BufUtil.readString(buf), BufUtil.readString(buf));
            types.put(type.id(), type);
        }
    }

    @Override
    public void write(ByteBuf buf) {
        BufUtil.writeVarInt(buf, types.size());
        types.values().forEach(type -> {
            // The id sent comes from the record itself, not from its map key.
            BufUtil.writeString(buf, type.id());
            BufUtil.writeString(buf, type.name());
        });
    }

    public record AbilityType(
            String id,
            String name
    ) {
    }
}
