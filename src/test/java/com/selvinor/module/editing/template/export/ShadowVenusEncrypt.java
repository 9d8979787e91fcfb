package com.selvinor.module.editing.template.export;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import selnelio.venus.venus.Venus;

/**
 * Test host (stand-in of the native "venus" engine's encryption): a template package's files are written through
 * Venus.encrypt(src, dst, key) with a key from Venus.generateKey(). No engine here: a key is a new random one and the
 * file is copied as it is (the stand-in of the decrypt, ShadowVenusDecrypt, reads packages as plain text too).
 */
@Implements(value = Venus.class, isInAndroidSdk = false)
public class ShadowVenusEncrypt {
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
