package selnelio.venus.venus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

/**
 * STAND-IN (test host only) for the native "venus" engine's template cipher (Venus.decrypt / encrypt / generateKey,
 * absent here). The template packages of stubs/server are plain JSON: decrypt(file, key) gives the file's text as it is
 * (null when it cannot be read, as the engine answers for a file it cannot open); a template exported by the editor is
 * written with encrypt(src, dst, key), here the file copied as it is, with a key from generateKey (a new random one).
 * Registered in robolectric.properties.
 */
@Implements(value = Venus.class, isInAndroidSdk = false)
public class ShadowVenus {
    @Implementation
    public static String decrypt(String dst, String style) {
        try {
            return new String(Files.readAllBytes(Paths.get(dst)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    public static String generateKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    @Implementation
    public static boolean encrypt(String src, String dst, String style) {
        try {
            Files.copy(Paths.get(src), Paths.get(dst), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
