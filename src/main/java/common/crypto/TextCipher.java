/*
 * One xor step serves both directions, since XOR with the same key bytes twice restores the input.
 * The hex layer turns the mixed bytes into printable text and back.
 */
package common.crypto;

import java.nio.charset.StandardCharsets;

/**
 * Light obfuscation of cached text: the UTF-8 bytes XOR the key's bytes (repeated), written as
 * lower-case hex. hexXorDecrypt undoes encryptToHex with the same key; bad input gives "".
 */
public final class TextCipher {
    private TextCipher() {
    }

    public static String encryptToHex(String text, String key) {
        if (text == null) return "";
        byte[] data = xor(text.getBytes(StandardCharsets.UTF_8), key);
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking after the shift drops the sign extension of negative bytes: byte 0xA3 gives
            // the digits a and 3.
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }

    public static String hexXorDecrypt(String hex, String key) {
        // An odd length cannot encode whole bytes.
        if (hex == null || hex.length() % 2 != 0) return "";
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            // Character.digit returns -1 for a non-hex character, so "0g" gives "".
            if (hi < 0 || lo < 0) return "";
            data[i] = (byte) ((hi << 4) | lo);
        }
        return new String(xor(data, key), StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] data, String key) {
        // The fallback keeps k non-empty, so i % k.length never divides by zero.
        byte[] k = (key == null || key.isEmpty() ? "0" : key).getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The key repeats: with a 3-byte key, data byte 3 uses k[0] again.
            out[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }
}
