package com.selvinor.module.tpl.v2.rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import selnelio.venus.venus.Venus;

/**
 * Test host (stand-in of the native "venus" engine's decrypt): Venus.decrypt(file, key) gives a template file's
 * text. No engine here; the template packages of stubs/server are plain JSON, so the file is read as it is
 * (null when it cannot be read, as the engine answers for a file it cannot open).
 */
@Implements(value = Venus.class, isInAndroidSdk = false)
public class ShadowVenusDecrypt {
    @Implementation
    public static String decrypt(String dst, String style) {
        try {
            return new String(Files.readAllBytes(Paths.get(dst)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
