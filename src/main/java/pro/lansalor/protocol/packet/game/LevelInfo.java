/*
 * Carries level progress: level, money, blocks and a max-level flag, plus required money and
 * blocks only when the flag is false. Read and write share one layout, so their field order must
 * stay in step even though it differs from the declaration order.
 */
package pro.lansalor.protocol.packet.game;

import io.netty.buffer.ByteBuf;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import pro.lansalor.protocol.util.BufUtil;
import pro.lansalor.protocol.util.Channel;
import pro.lansalor.protocol.util.ProtocolSerializable;

@Data
@Channel("levelinfo")
@NoArgsConstructor
@AllArgsConstructor
public class LevelInfo implements ProtocolSerializable {

    private int level;
    private double money;
    private double requiredMoney;
    private int blocks;
    private int requiredBlocks;
    private boolean maxLevel;

    @Override
    public void read(ByteBuf buf) {
        this.level = BufUtil.readVarInt(buf);
        this.money = buf.readDouble();
        this.blocks = buf.readInt();
        // requirements are only sent while the max level is not reached
        if (this.maxLevel = buf.readBoolean()) return;
        this.requiredMoney = buf.readDouble();
        this.requiredBlocks = buf.readInt();
    }

    @Override
    public void write(ByteBuf buf) {
        BufUtil.writeVarInt(buf, this.level);
        buf.writeDouble(this.money);
        buf.writeInt(this.blocks);
        buf.writeBoolean(this.maxLevel);

        if (this.maxLevel) return;

        buf.writeDouble(this.requiredMoney);
        buf.writeInt(this.requiredBlocks);
    }

}
