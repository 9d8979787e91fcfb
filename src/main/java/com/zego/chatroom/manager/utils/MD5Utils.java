/*
 * Hashes text with the platform MD5 digest and writes its 16 bytes as 32 hex digits.
 */
package com.zego.chatroom.manager.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Utils {
    private MD5Utils() {
    }

    /** Lower-case hex MD5 of the text ("" for null). */
    public static String md5(String text) {
        if (text == null) return "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0..255 so %02x prints two digits:
                // byte -1 gives "ff" and byte 10 gives "0a".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // The same "" as for null text, so callers cannot tell the two apart.
            return "";
        }
    }
}
