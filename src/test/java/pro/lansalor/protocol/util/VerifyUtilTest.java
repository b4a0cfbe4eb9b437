/*
 * Checks VerifyUtil's token signing against the RSA key stored as the test resource
 * /jwt_private.key. The first test rebuilds the public key from that private key and verifies
 * tokens for two players. The other tests load VerifyUtil through a separate class loader that
 * cannot see the test resources. Without the key, that copy reports no support; with the key
 * packed in a jar on its classpath, it reports support.
 */
package pro.lansalor.protocol.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.interfaces.DecodedJWT;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VerifyUtilTest {

    @Test
    void signsNinetySecondRs256TokensForEachPlayer() throws Exception {
        final var keyFactory = KeyFactory.getInstance("RSA");
        // The resource is read as text and Base64-decoded into PKCS#8 bytes below.
        final var encoded = Files.readString(Path.of(VerifyUtilTest.class.getResource("/jwt_private.key").toURI()));
        final var privateKey = (RSAPrivateCrtKey) keyFactory.generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(encoded)));
        // A CRT private key holds the modulus and public exponent, which is enough to rebuild the
        // matching public key.
        final var publicKey = (RSAPublicKey) keyFactory.generatePublic(
                new RSAPublicKeySpec(privateKey.getModulus(), privateKey.getPublicExponent()));
        // verify throws on a bad signature or an expired token, so passing it proves the tokens
        // were signed with this key.
        final var verifier = JWT.require(Algorithm.RSA256(publicKey)).build();

        assertTrue(VerifyUtil.isSupported());
        for (String player : new String[]{"Alice", "Bob"}) {
            final DecodedJWT token = verifier.verify(VerifyUtil.generate(player));
            assertEquals("RS256", token.getAlgorithm());
            assertEquals(player, token.getSubject());
            // The difference between issued-at and expires-at must be exactly 90 seconds.
            assertEquals(Duration.ofSeconds(90), Duration.between(token.getIssuedAtAsInstant(), token.getExpiresAtAsInstant()));
        }
    }

    @Test
    void withoutKeyTokensAreNotSupported() throws Exception {
        // The project's classes and java-jwt alone, without the test resources that hold the key.
        try (var loader = isolatedLoader()) {
            // A fresh copy of VerifyUtil is loaded, so no key state from the normal classpath
            // carries over. Because that class is not the test's VerifyUtil, it is called through
            // reflection.
            final var keyless = loader.loadClass(VerifyUtil.class.getName());
            assertFalse((Boolean) keyless.getMethod("isSupported").invoke(null));
            // Without a key, generate returns null instead of throwing.
            assertNull(keyless.getMethod("generate", String.class).invoke(null, "Alice"));
        }
    }

    @Test
    void keyPackedInAJarIsRead(@TempDir Path dir) throws Exception {
        final var jar = dir.resolve("key.jar");
        try (var out = new JarOutputStream(Files.newOutputStream(jar))) {
            // The entry sits at the jar root, so it resolves as the classpath resource
            // /jwt_private.key.
            out.putNextEntry(new JarEntry("jwt_private.key"));
            out.write(VerifyUtilTest.class.getResourceAsStream("/jwt_private.key").readAllBytes());
        }
        try (var loader = isolatedLoader(jar.toUri().toURL())) {
            assertTrue((Boolean) loader.loadClass(VerifyUtil.class.getName()).getMethod("isSupported").invoke(null));
        }
    }

    private static URLClassLoader isolatedLoader(URL... extra) {
        final var classpath = new ArrayList<>(List.of(
                VerifyUtil.class.getProtectionDomain().getCodeSource().getLocation(),
                JWT.class.getProtectionDomain().getCodeSource().getLocation()));
        classpath.addAll(List.of(extra));
        // The parent is the platform class loader, not the application loader, so only the listed
        // locations supply project classes and resources.
        return new URLClassLoader(classpath.toArray(URL[]::new), ClassLoader.getPlatformClassLoader());
    }
}
