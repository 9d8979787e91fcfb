/*
 * Decrypts Base64 AES text with one shared CryptLib and a key built by CryptLib.sha256Prefix with
 * length 32, then drops the first 16 characters of the plaintext.
 */
package h.d.a.v.crypto;

import com.prilanor.android.module.designer.util.CryptLib;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class CryptUtils {

    /**
     * Stays null when the constructor in the static block throws; decrypt then catches the
     * resulting exception and returns null.
     */
    public static CryptLib cryptLib;

    static {
        try {
            cryptLib = new CryptLib();
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    public static String decrypt(String encryptBase64String) {

        try {
            byte[] decryptBytes = cryptLib.aesCrypt(encryptBase64String,
                    CryptLib.sha256Prefix("YOUR_AES_KEY", 32),
                    CryptLib.EncryptMode.DECRYPT,
                    cryptLib.generateRandomHex());

            // 随机 IV 只影响首个分组，跳过前 16 个字符
            String data = new String(decryptBytes);
            return data.substring(16, data.length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached on any failure, for example plaintext shorter than 16 characters, which makes
        // substring throw.
        return null;
    }
}
