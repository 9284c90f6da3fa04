package com.zalteno.sbttextiles.Tools;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored login values. The 16 characters of the seed are the AES-128 key, and the
 * cipher text is kept in the preferences as Base64.
 */
public class EncodeDecodeAES {

    public static String seedWith16Chars = "Login16CharsSeed";

    public static String encrypt(String seed, String cleartext) throws Exception {
        byte[] result = cipher(Cipher.ENCRYPT_MODE, seed).doFinal(cleartext.getBytes("UTF-8"));
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    public static String decrypt(String seed, String encrypted) throws Exception {
        byte[] result = cipher(Cipher.DECRYPT_MODE, seed).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
        return new String(result, "UTF-8");
    }

    private static Cipher cipher(int mode, String seed) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(seed.getBytes("UTF-8"), "AES"));
        return cipher;
    }
}
