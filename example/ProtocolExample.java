/*
 * Builds a BossTypes packet with two boss entries and writes it to a Netty buffer. It prints the
 * packet's channel name and the bytes as hex, reads those bytes back into a second instance, and
 * prints whether the two are equal. Last, it prints a signed token for a player, or a notice when
 * VerifyUtil cannot sign.
 */
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;

import pro.lansalor.protocol.packet.boss.BossTypes;
import pro.lansalor.protocol.packet.boss.BossTypes.BossType;
import pro.lansalor.protocol.util.Channel;
import pro.lansalor.protocol.util.ObjectAllocator;
import pro.lansalor.protocol.util.VerifyUtil;

/**
 * A caller's part: send one packet, read it back as the other end does, then sign a player's token.
 */
public class ProtocolExample {

    public static void main(String[] args) {
        // A LinkedHashMap keeps golem before dragon whenever the map is iterated.
        final Map<String, BossType> types = new LinkedHashMap<>();
        types.put("golem", new BossType("golem", "Golem", "IRON_BLOCK", 10, 300, 50, false));
        types.put("dragon", new BossType("dragon", "Dragon", "DRAGON_EGG", 99, 301, 250, true));
        final var sent = new BossTypes(types);

        final ByteBuf buf = Unpooled.buffer();
        sent.write(buf);
        System.out.println("channel: " + BossTypes.class.getAnnotation(Channel.class).value());
        // hexDump only looks at the readable bytes and moves no index, so the read below still
        // starts at the first written byte.
        System.out.println("bytes:   " + ByteBufUtil.hexDump(buf));

        // The second instance comes from ObjectAllocator.UNSAFE rather than a constructor, and
        // read then fills it from the buffer.
        final var received = ObjectAllocator.UNSAFE.allocate(BossTypes.class);
        received.read(buf);
        System.out.println("decoded: " + received);
        System.out.println("equal:   " + sent.equals(received));

        // The first command-line argument names the player, with Alice used when none is given.
        final var player = args.length > 0 ? args[0] : "Alice";
        // generate is only reached when isSupported returns true.
        System.out.println(VerifyUtil.isSupported()
                ? "token:   " + VerifyUtil.generate(player)
                : "tokens are not supported: no /jwt_private.key on the classpath");
    }
}
