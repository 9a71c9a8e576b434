/*
 * Stand-in for the store's billing SDK's AES helper: the called members only, doing real AES
 * (CBC, PKCS5 padding; the key from the package name, the IV from the given string, each
 * through MD5 to 16 bytes; text in Base64).
 */
package com.kt.olleh.manager.purchase;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public AES(String key, String iv) throws Exception {
        this.key = new SecretKeySpec(md5(key), "AES");
        this.iv = new IvParameterSpec(md5(iv));
    }

    public String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static byte[] md5(String s) throws Exception {
        return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
    }
}
