/*
 * Encrypts and decrypts strings with AES under one fixed key, so decrypt reverses only what
 * encrypt produced with that key. The bare "AES" name leaves mode and padding to the provider's
 * default. The output is Base64 without line breaks, and both methods declare Exception, so
 * callers must handle any failure.
 */
package com.nornerix.microbanking.utilities;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored MPIN copy (AES, Base64 text).
 */
public class AESHelper {

    private static final String ALGORITHM = "AES";
    private static final byte[] KEY = "mbank-local-key!".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String value) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, ALGORITHM));
        return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, ALGORITHM));
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
