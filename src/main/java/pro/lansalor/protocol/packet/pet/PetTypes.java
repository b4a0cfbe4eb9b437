/*
 * Reads and writes pet type definitions keyed by string id, in read order. The wire form is a
 * varint count, then for each entry four strings (id, name, rarity, material) and a varint custom
 * model data value. Write walks the map's values, so each id comes from the record and not from
 * the key.
 */
package pro.lansalor.protocol.packet.pet;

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
@Channel("pettypes")
public class PetTypes implements ProtocolSerializable {

    private Map<String, PetType> types;

    @Override
    public void read(ByteBuf buf) {
        int count = BufUtil.readVarInt(buf);
        types = new LinkedHashMap<>();

        for (int i = 0; i < count; i++) {
            // The five reads run left to right in argument order, which matches the record
            // components and the order write uses.
            PetType type = new PetType(BufUtil.readString(buf), BufUtil.readString(buf), BufUtil.readString(buf), BufUtil.readString(buf), BufUtil.readVarInt(buf));

            types.put(type.id(), type);
        }
    }

    @Override
    public void write(ByteBuf buf) {
        BufUtil.writeVarInt(buf, types.size());
        types.values().forEach(type -> {
            BufUtil.writeString(buf, type.id());
            BufUtil.writeString(buf, type.name());
            BufUtil.writeString(buf, type.rarity());
            BufUtil.writeString(buf, type.material());
            BufUtil.writeVarInt(buf, type.customModelData());
        });
    }

    public record PetType(
            String id,
            String name,
            String rarity,
            String material,
            int customModelData
    ) {
    }

}
