/*
 * Reads and writes a set of fishing spots, each an id and a name, kept in a map keyed by id that
 * preserves wire order. On the wire it is a varint count followed by that many string pairs, and
 * write emits the same layout from the map's values.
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
@Channel("fishingpots")
public class FishingSpots implements ProtocolSerializable {

    private Map<String, FishingSpot> spots;

    @Override
    public void read(ByteBuf buf) {
        int count = BufUtil.readVarInt(buf);
        spots = new LinkedHashMap<>();

        for (int i = 0; i < count; i++) {
            // Java evaluates arguments left to right, so the first string read is the id and the
            // second the name, which matches the order write uses.
            FishingSpot spot = new FishingSpot(BufUtil.readString(buf), BufUtil.readString(buf));

            spots.put(spot.id, spot);
        }
    }

    @Override
    public void write(ByteBuf buf) {
        BufUtil.writeVarInt(buf, spots.size());
        spots.values().forEach(spot -> {
            BufUtil.writeString(buf, spot.id());
            BufUtil.writeString(buf, spot.name());
        });
    }

    public record FishingSpot(
            String id,
            String name
    ) {
    }

}
