/*
 * Round-trips every packet type through one helper. The helper checks the Channel annotation,
 * writes the packet, and reads it into an instance from ObjectAllocator.UNSAFE. It then asserts
 * that the copy equals the original and that no bytes are left over. The sample values cover
 * negative, zero and non-ASCII edge cases. Some tests also pin the exact byte count the helper
 * returns.
 */
package pro.lansalor.protocol.packet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import pro.lansalor.protocol.packet.ability.AbilityTimers;
import pro.lansalor.protocol.packet.ability.AbilityTypes;
import pro.lansalor.protocol.packet.ability.AbilityTypes.AbilityType;
import pro.lansalor.protocol.packet.boss.BossTimers;
import pro.lansalor.protocol.packet.boss.BossTypes;
import pro.lansalor.protocol.packet.boss.BossTypes.BossType;
import pro.lansalor.protocol.packet.combo.Combo;
import pro.lansalor.protocol.packet.combo.ComboBlocks;
import pro.lansalor.protocol.packet.fishing.FishingSpots;
import pro.lansalor.protocol.packet.fishing.FishingSpots.FishingSpot;
import pro.lansalor.protocol.packet.fishing.SpotNibbles;
import pro.lansalor.protocol.packet.fishing.quest.HourlyQuestTypes;
import pro.lansalor.protocol.packet.fishing.quest.HourlyQuestTypes.HourlyQuestType;
import pro.lansalor.protocol.packet.game.LevelInfo;
import pro.lansalor.protocol.packet.pet.PetTypes;
import pro.lansalor.protocol.packet.pet.PetTypes.PetType;
import pro.lansalor.protocol.packet.potion.PotionTypes;
import pro.lansalor.protocol.packet.potion.PotionTypes.PotionType;
import pro.lansalor.protocol.packet.staff.StaffTimers;
import pro.lansalor.protocol.packet.staff.StaffTypes;
import pro.lansalor.protocol.packet.staff.StaffTypes.StaffType;
import pro.lansalor.protocol.util.Channel;
import pro.lansalor.protocol.util.ObjectAllocator;
import pro.lansalor.protocol.util.ProtocolSerializable;

/**
 * Each packet as a caller sends it: channel from {@link Channel}, written, then read back into an
 * instance made by {@link ObjectAllocator#UNSAFE}.
 */
class PacketsTest {

    /**
     * Sends the packet and asserts it arrives whole on the given channel.
     *
     * @return how many bytes were written
     */
    private static int assertSent(String channel, ProtocolSerializable packet) {
        // getAnnotation returns null on a class without Channel, so a packet missing it fails here
        // with a NullPointerException.
        assertEquals(channel, packet.getClass().getAnnotation(Channel.class).value());
        final ByteBuf buf = Unpooled.buffer();
        packet.write(buf);
        // The size is taken before reading, because read consumes the readable bytes.
        final int written = buf.readableBytes();
        final ProtocolSerializable received = ObjectAllocator.UNSAFE.allocate(packet.getClass());
        received.read(buf);
        // The check depends on the packet's equals. With Object's identity equals, these two
        // distinct instances would never match.
        assertEquals(packet, received);
        // The bytes must be consumed exactly, which catches a read that takes fewer bytes than
        // write produced.
        assertEquals(0, buf.readableBytes(), "bytes left unread");
        return written;
    }

    /**
     * Insertion order is kept, so each map iterates k1 then k2 on both the sending and receiving
     * side.
     */
    private static <K, V> Map<K, V> ordered(K k1, V v1, K k2, V v2) {
        final Map<K, V> map = new LinkedHashMap<>();
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }

    @Test
    void abilityTimers() {
        // The -1 timer checks that a negative long survives the round trip.
        assertSent("abilitytimers", new AbilityTimers(ordered("dash", 1500L, "heal", -1L)));
    }

    @Test
    void abilityTypes() {
        assertSent("abilitytypes", new AbilityTypes(ordered(
                "dash", new AbilityType("dash", "Dash"), "heal", new AbilityType("heal", "Heal"))));
    }

    @Test
    void bossTimers() {
        // A zero timer sits next to a positive one.
        assertSent("bosstimers", new BossTimers(ordered("golem", 60_000L, "wither", 0L)));
    }

    @Test
    void bossTypes() {
        // Drágon carries a non-ASCII character, and the -1 and 0 arguments cover negative and zero
        // numbers.
        assertSent("bosstypes", new BossTypes(ordered(
                "golem", new BossType("golem", "Golem", "IRON_BLOCK", 10, 300, -1, false),
                "dragon", new BossType("dragon", "Drágon", "DRAGON_EGG", 99, 0, 250, true))));
    }

    @Test
    void combo() {
        // Pins the written size at exactly 24 bytes, so any change to how the four fields are
        // encoded fails here.
        assertEquals(24, assertSent("combo", new Combo(1.5, 2.25, 40, 100)));
    }

    @Test
    void comboBlocks() {
        // Expects four bytes for the value 1, where a VarInt from BufUtil would take only one.
        assertEquals(4, assertSent("comboblocks", new ComboBlocks(1)));
    }

    @Test
    void fishingSpots() {
        assertSent("fishingpots", new FishingSpots(ordered(
                "lake", new FishingSpot("lake", "Lake"), "sea", new FishingSpot("sea", "Sea"))));
    }

    @Test
    void spotNibbles() {
        assertSent("spotnibbles", new SpotNibbles(ordered("lake", 0.5, "sea", 3.0)));
    }

    @Test
    void hourlyQuestTypes() {
        // Uses int keys, one of them negative (-3), and an empty description string.
        assertSent("hourlyquestypes", new HourlyQuestTypes(ordered(
                7, new HourlyQuestType(7, "catch", "Catcher", "Catch fish", 20),
                -3, new HourlyQuestType(-3, "sell", "Seller", "", 5))));
    }

    @Test
    void levelInfoBelowMaxLevelSendsRequirements() {
        // 1 + 8 + 4 + 1 + 8 + 4 = 26 bytes. With the last argument false, the last 8 + 4 bytes are
        // written as well.
        assertEquals(1 + 8 + 4 + 1 + 8 + 4, assertSent("levelinfo", new LevelInfo(5, 120.5, 500.0, 30, 64, false)));
    }

    @Test
    void levelInfoAtMaxLevelLeavesRequirementsOff() {
        // 1 + 8 + 4 + 1 = 14 bytes. With the last argument true, the 8 + 4 bytes sent below max
        // level are left off, even though 0.0 and 0 are passed for them.
        assertEquals(1 + 8 + 4 + 1, assertSent("levelinfo", new LevelInfo(100, 9_999.0, 0.0, 77, 0, true)));
    }

    @Test
    void petTypes() {
        assertSent("pettypes", new PetTypes(ordered(
                "cat", new PetType("cat", "Cat", "COMMON", "STRING", 1001),
                "fox", new PetType("fox", "Fox", "RARE", "SWEET_BERRIES", 1002))));
    }

    @Test
    void potionTypes() {
        // Each key matches the number inside its PotionType.
        assertSent("potiontypes", new PotionTypes(ordered(
                3001, new PotionType("Speed", 3001), 3002, new PotionType("Luck", 3002))));
    }

    @Test
    void staffTimers() {
        // Unlike the other timer packets, this one carries a single id and time, not a map.
        assertSent("stafftimers", new StaffTimers(4001, 12_000L));
    }

    @Test
    void staffTypes() {
        assertSent("stafftypes", new StaffTypes(ordered(
                4001, new StaffType("Fire", 4001), 4002, new StaffType("Ice", 4002))));
    }
}
