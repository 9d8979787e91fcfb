package lib.base.kit.crypto;

/**
 * The cipher of the app's bundled key table. This build carries no decoder for it: the table is
 * read only by a signed release build, and decrypt refuses.
 */
public final class SecretCipher {

    private SecretCipher() {
    }

    public static byte[] decrypt(byte[] data, String key) {
        throw new UnsupportedOperationException("the bundled key table is not decoded in this build");
    }
}
