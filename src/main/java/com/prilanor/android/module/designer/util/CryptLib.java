/*
 * AES in CBC mode with PKCS5 padding, plus two hex helpers: a SHA-256 digest cut to a prefix and a
 * random 16-character hex string. aesCrypt copies the given key and IV strings into the 32- and
 * 16-byte buffers held by the instance, then initialises the shared Cipher for the chosen
 * direction. Calls on one instance therefore share those buffers and that cipher.
 */
package com.prilanor.android.module.designer.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptLib {
    public Cipher cipher;
    public byte[] keyBytes, ivBytes;

    public enum EncryptMode {
        ENCRYPT, DECRYPT
    }

    // 构造函数
    public CryptLib() throws NoSuchAlgorithmException, NoSuchPaddingException {
        this.cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        this.keyBytes = new byte[32]; // 256-bit key for AES
        this.ivBytes = new byte[16]; // 128-bit IV
    }

    // 计算SHA-256摘要，返回最多count个字符的十六进制前缀
    public static String sha256Prefix(String key, int count) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        sha256.update(key.getBytes("UTF-8"));
        byte[] digest = sha256.digest();
        StringBuilder hexString = new StringBuilder();
        for (byte b : digest) {
            hexString.append(String.format("%02x", b));
        }
        // Hex gives two characters per byte, so the digest is 64 characters long: count 10 returns
        // the first 10, count 64 or more returns all 64, and a negative count makes substring
        // throw.
        return count > hexString.toString().length() ? hexString.toString() : hexString.toString().substring(0, count);
    }

    // 加密解密功能
    public final byte[] aesCrypt(String message, String secretKey, EncryptMode mode, String iv) throws UnsupportedEncodingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // 初始化密钥和IV
        int len = secretKey.getBytes("UTF-8").length;
        // The key is cut to the 32-byte buffer: a 40-byte key uses its first 32 bytes, while a
        // 16-byte key fills bytes 0 to 15 and leaves the rest zero, so the cipher always gets 32
        // key bytes.
        if (secretKey.getBytes("UTF-8").length > keyBytes.length) len = keyBytes.length;
        int iv_len = iv.getBytes("UTF-8").length;
        if (iv.getBytes("UTF-8").length > ivBytes.length) iv_len = ivBytes.length;
        // Clearing first stops bytes from a longer earlier key or IV from carrying into this call.
        Arrays.fill(keyBytes, (byte) 0);
        Arrays.fill(ivBytes, (byte) 0);
        System.arraycopy(secretKey.getBytes("UTF-8"), 0, keyBytes, 0, len);
        System.arraycopy(iv.getBytes("UTF-8"), 0, ivBytes, 0, iv_len);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        // 加密或解密
        if (mode.equals(EncryptMode.ENCRYPT)) {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            return cipher.doFinal(message.getBytes("UTF-8"));
        } else {
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] decodedBytes = Base64.decode(message.getBytes(), Base64.DEFAULT);
            return cipher.doFinal(decodedBytes);
        }
    }

    // 生成随机Hex字符串
    public String generateRandomHex() {
        SecureRandom randomBytes = new SecureRandom();
        byte[] bytes = new byte[16];
        randomBytes.nextBytes(bytes);
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            hexString.append(String.format("%02x", b));
        }
        // 16 random bytes give 32 hex characters, and only the first 16 are kept.
        return 16 > hexString.toString().length() ? hexString.toString() : hexString.toString().substring(0, 16);
    }
}
