/*
 * Computes MD5 digests of byte arrays, UTF-8 text and files, and returns them as hex text in lower
 * or upper case. Each public method ends in hex over a fresh MessageDigest from md5(). Null input
 * hashes like an empty array, and an unreadable file yields an empty string.
 */
package app.hash;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** MD5 hashes as hex text (upper case when asked). */
public final class HashUtils {

    private HashUtils() {
    }

    private static String hex(byte[] bytes, boolean upperCase) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        // Each byte becomes exactly two digits, so 16 MD5 bytes give 32 characters; for example,
        // byte -1 gives ff, or FF in upper case.
        for (byte b : bytes) sb.append(String.format(upperCase ? "%02X" : "%02x", b));
        return sb.toString();
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            // The checked lookup failure becomes an unchecked exception, so callers need no try.
            throw new IllegalStateException(e);
        }
    }

    public static String digest(byte[] data, boolean upperCase) {
        return hex(md5().digest(data == null ? new byte[0] : data), upperCase);
    }

    public static String digest(String text, boolean upperCase) {
        return digest(text == null ? new byte[0] : text.getBytes(java.nio.charset.StandardCharsets.UTF_8), upperCase);
    }

    /**
     * A null Boolean counts as lower case.
     */
    public static String hash(String text, Boolean upperCase) {
        return digest(text, upperCase != null && upperCase);
    }

    public static String hash(String text, boolean upperCase) {
        return digest(text, upperCase);
    }

    public static String hash(byte[] data, boolean upperCase) {
        return digest(data, upperCase);
    }

    /** The MD5 of a file's bytes, or "" when it can't be read. */
    public static String hashFile(File file, boolean upperCase) {
        MessageDigest digest = md5();
        try (InputStream in = new FileInputStream(file)) {
            // The file is streamed in 8 KiB chunks, so large files are never held in memory whole.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) digest.update(buffer, 0, n);
            return hex(digest.digest(), upperCase);
        } catch (Exception e) {
            // Any failure, including a missing file or a null File, gives "" instead of a digest.
            return "";
        }
    }

    public static String hashFile(String path, boolean upperCase) {
        return path == null ? "" : hashFile(new File(path), upperCase);
    }
}
