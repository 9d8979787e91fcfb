/*
 * Standard Base64 over the A–Z, a–z, 0–9, +, / alphabet with = padding. encodeBase64 packs each
 * three bytes into four six-bit indices into ALPHABET and breaks long output with spaces.
 * decodeString collects the bytes that decodeToStream writes, and decodeToStream uses decodeSextet
 * for the reverse mapping. The encoder's spaces fall between four-character groups, which is
 * exactly where the decoder skips whitespace, so encoder output decodes back unchanged.
 */
package app.fenronia.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Coder {
    public static final char[] ALPHABET;

    static {
        char[] chars = new char[64];
        ALPHABET = chars;
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getChars(0, chars.length, chars, 0);
    }

    /**
     * Inverse of ALPHABET. '=' maps to 0, so padding adds zero bits to the group value; any other
     * character outside the alphabet throws.
     */
    public static int decodeSextet(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        }
        if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        }
        if (c >= '0' && c <= '9') {
            return c - '0' + 52;
        }
        if (c == '+') {
            return 62;
        }
        if (c == '/') {
            return 63;
        }
        if (c == '=') {
            return 0;
        }
        throw new RuntimeException("unexpected code: " + c);
    }

    /**
     * After whitespace between groups is dropped, the input must consist of whole four-character
     * groups; a truncated final group makes charAt throw. Decoding stops after the first group
     * that contains padding, so any text after it is ignored.
     */
    public static void decodeToStream(String encoded, OutputStream outputStream) throws IOException {
        int length = encoded.length();
        int index = 0;
        while (true) {
            // skip whitespace and control characters between groups
            while (index < length && encoded.charAt(index) <= ' ') {
                index++;
            }
            if (index == length) {
                return;
            }
            // Example: TWE= gives 19<<18 + 22<<12 + 4<<6 = 5071104. Its top byte is 77 and its
            // middle byte is 97, so Ma is written, and the '=' in the fourth position stops the
            // loop before a third byte.
            int value = (decodeSextet(encoded.charAt(index)) << 18)
                    + (decodeSextet(encoded.charAt(index + 1)) << 12)
                    + (decodeSextet(encoded.charAt(index + 2)) << 6)
                    + decodeSextet(encoded.charAt(index + 3));
            outputStream.write((value >> 16) & 255);
            // '=' in the third position means the group encodes a single byte.
            if (encoded.charAt(index + 2) == '=') {
                return;
            }
            outputStream.write((value >> 8) & 255);
            if (encoded.charAt(index + 3) == '=') {
                return;
            }
            outputStream.write(value & 255);
            index += 4;
        }
    }

    public static byte[] decodeString(String encoded) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            decodeToStream(encoded, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // ByteArrayOutputStream writes never throw IOException, so this branch only satisfies
            // the checked signature. RuntimeExceptions from decodeSextet or an out-of-range charAt
            // pass through unchanged.
            throw new RuntimeException();
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String encodeBase64(byte[] bytes) {
        int length = bytes.length;
        // The capacity of 1.5 times the input is only a hint. Output is about 4/3 of the input
        // plus spaces, and the StringBuffer grows as needed.
        StringBuffer stringBuffer = new StringBuffer((bytes.length * 3) / 2);
        int end = length - 3;
        int index = 0;
        int groupCount = 0;
        // end = length - 3 limits the loop to whole triples. For an empty array, the loop and both
        // tail branches are skipped and the result is an empty string.
        while (index <= end) {
            int second = index + 1;
            int partial = ((bytes[index] & 255) << 16) | ((bytes[second] & 255) << 8);
            int third = second + 1;
            int triple = partial | (bytes[third] & 255);
            char[] alphabet = ALPHABET;
            stringBuffer.append(alphabet[(triple >> 18) & 63]);
            stringBuffer.append(alphabet[(triple >> 12) & 63]);
            stringBuffer.append(alphabet[(triple >> 6) & 63]);
            stringBuffer.append(alphabet[triple & 63]);
            index = third + 1;
            // a space after every 15 groups of four characters
            if (groupCount++ >= 14) {
                stringBuffer.append(" ");
                groupCount = 0;
            }
        }
        int total = length + 0;
        // Two leftover bytes give three characters plus one '='. For example, 77 and 97 pack to
        // 5071104, whose indices 19, 22 and 4 produce TWE=.
        if (index == total - 2) {
            int next = index + 1;
            int high = (bytes[index] & 255) << 16;
            int pair = high | ((bytes[next] & 255) << 8);
            char[] alphabet = ALPHABET;
            stringBuffer.append(alphabet[(pair >> 18) & 63]);
            stringBuffer.append(alphabet[(pair >> 12) & 63]);
            stringBuffer.append(alphabet[(pair >> 6) & 63]);
            stringBuffer.append("=");
        } else if (index == total - 1) {
            char[] alphabet = ALPHABET;
            // One leftover byte yields two characters, the second holding the byte's low two bits
            // shifted to the top, followed by ==.
            stringBuffer.append(alphabet[(((bytes[index] & 255) << 16) >> 18) & 63]);
            stringBuffer.append(alphabet[(((bytes[index] & 255) << 16) >> 12) & 63]);
            stringBuffer.append("==");
        }
        return new String(stringBuffer);
    }
}
