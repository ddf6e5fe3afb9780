/*
 * Holds one DES key built once in the constructor, and each encrypt or decrypt call makes its own
 * Cipher. Output bytes go through toHex and decrypt input through fromHex, so decrypt reverses
 * encrypt.
 */
package com.valmezo.android.ggsj.utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of short strings with the key given to the constructor (its first 8 bytes in
 * UTF-8). Cipher text is written as upper-case hex.
 */
public class DesUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final SecretKey secretKey;

    public DesUtil(String key) {
        try {
            // DESKeySpec throws for a key under 8 bytes; that or any other failure becomes an
            // IllegalArgumentException.
            secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(UTF8)));
        } catch (Exception e) {
            throw new IllegalArgumentException("invalid DES key", e);
        }
    }

    public String encrypt(String plainText) throws Exception {
        // PKCS5 padding fills up to a multiple of 8 bytes, e.g. 5 bytes become 8, and 8 become 16.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return toHex(cipher.doFinal(plainText.getBytes(UTF8)));
    }

    public String decrypt(String cipherText) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        return new String(cipher.doFinal(fromHex(cipherText)), UTF8);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff avoids sign extension, so byte -1 prints as FF.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    private static byte[] fromHex(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Byte i comes from hex digits 2i and 2i+1; parseInt also accepts lower case.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
