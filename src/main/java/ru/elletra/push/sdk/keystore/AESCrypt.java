/*
 * Encrypts and decrypts UTF-8 strings with AES and carries the ciphertext as Base64 text. The key
 * bytes come from two native methods in the library that the static block loads. getKey picks one
 * of those keys by the type argument, and encrypt and decrypt both go through it, so text must be
 * decrypted with the same type it was encrypted with.
 */
package ru.elletra.push.sdk.keystore;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AESCrypt {

    static {
        // This must run before either native method is called. If the library cannot be loaded,
        // the class fails to initialise.
        System.loadLibrary("native-lib");
    }


    public static native String cryptKeyName();

    public static native String cryptKeyInfo();

    public static String decrypt(String type, String data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Key key = getKey(type);
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Base64.DEFAULT decoding accepts the line breaks that encrypt's Base64.DEFAULT output
        // contains.
        byte[] decrypted = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    /**
     * Only the exact string "key" selects cryptKeyName. Any other value, null included, falls back
     * to cryptKeyInfo. The key bytes use the platform default charset, and their length must be a
     * valid AES key size or cipher.init throws InvalidKeyException.
     */
    public static Key getKey(String type) {
        if ("key".equals(type)) {
            return new SecretKeySpec(cryptKeyName().getBytes(), "AES");
        }
        return new SecretKeySpec(cryptKeyInfo().getBytes(), "AES");
    }

    public static String encrypt(String type, String data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Key key = getKey(type);
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
}
