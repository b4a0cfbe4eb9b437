package pro.lansalor.protocol.packet.potion;

/**
 * @param customModelData id of the potion placed in item custom model data.
 * @param quality quality of the potion.
 * @param remained time remained for potion effect.
 */
public record PotionInfo(int customModelData, int quality, long remained) {

}
