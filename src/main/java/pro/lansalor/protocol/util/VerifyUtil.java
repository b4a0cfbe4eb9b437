package pro.lansalor.protocol.util;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;

/**
 * Utility class to generate JWT tokens.
 */
public final class VerifyUtil {

    /**
     * Resolved once at class load; a missing or invalid key leaves this null for the whole run.
     */
    private static final Algorithm JWT_SIGN_ALGORITHM = getAlgorithm();

    /**
     * Whether it is possible to generate tokens.
     *
     * @return true if it is possible, otherwise false
     */
    public static boolean isSupported() {
        return JWT_SIGN_ALGORITHM != null;
    }

    /**
     * Generate JWT token for the given player.
     *
     * @param player player name
     * @return JWT token, or null if tokens are not supported
     */
    public static String generate(String player) {
        if (!VerifyUtil.isSupported()) {
            return null;
        }

        // Tokens are valid for 90 seconds from issue, with the player name as subject and an RS256
        // signature.
        return JWT.create()
            .withIssuedAt(Instant.now())
            .withExpiresAt(Instant.now().plus(90L, ChronoUnit.SECONDS))
            .withSubject(player)
            .sign(VerifyUtil.JWT_SIGN_ALGORITHM);
    }

    private static Algorithm getAlgorithm() {
        try (final var keyStream = VerifyUtil.class.getResourceAsStream("/jwt_private.key")) {
            // Load the private key used for signing tokens; null is returned if it cannot be loaded.
            final var keyEncoded = new String(keyStream.readAllBytes(), StandardCharsets.UTF_8);
            final var keyBytes = Base64.getDecoder().decode(keyEncoded);
            // RSA256 accepts an RSAKey for signing; only the private half is given, so these
            // tokens can be signed but not verified here.
            final var key = (RSAKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
            return Algorithm.RSA256(key);
        } catch (Exception ex) {
            // Any failure, including a missing resource, is printed and turned into null, making
            // isSupported false.
            ex.printStackTrace();
        }
        return null;
    }

    private VerifyUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
