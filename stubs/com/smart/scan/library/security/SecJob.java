package com.smart.scan.library.security;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the string encryption of the maker's native security library (libmarketsec-mk-2345),
 * which can't be had. AES-128/CBC with a key made from the app's package name and the salt; the
 * text is Base64 of a random IV followed by the cipher text. Only the same salt decrypts it.
 */
public class SecJob {

    private static final int IV_SIZE = 16;

    public static String encrypt(Context context, String plainText, int salt) throws Exception {
        byte[] iv = new byte[IV_SIZE];
        new SecureRandom().nextBytes(iv);
        byte[] cipherText = cipher(Cipher.ENCRYPT_MODE, context, salt, iv)
                .doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, IV_SIZE + cipherText.length);
        System.arraycopy(cipherText, 0, out, IV_SIZE, cipherText.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Throws when the text was not made by {@link #encrypt} with this salt.
     */
    public static String decrypt(Context context, String encryptText, int salt) throws Exception {
        byte[] in = Base64.decode(encryptText, Base64.NO_WRAP);
        if (in.length <= IV_SIZE) {
            throw new IllegalArgumentException("not an encrypted text");
        }
        byte[] plain = cipher(Cipher.DECRYPT_MODE, context, salt, Arrays.copyOf(in, IV_SIZE))
                .doFinal(in, IV_SIZE, in.length - IV_SIZE);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, Context context, int salt, byte[] iv) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256")
                .digest((context.getPackageName() + "#" + salt).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
