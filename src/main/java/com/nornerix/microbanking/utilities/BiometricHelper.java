/*
 * Creates an AES key in the Android key store that can only be used after the user authenticates,
 * then builds an AES/CBC/PKCS7 cipher set up to encrypt with that key. generateKey must run first
 * on the same instance, because it loads the key store that cipherInit reads the key from. The
 * ready cipher is left in the static field for the fingerprint code to use.
 */
package com.nornerix.microbanking.utilities;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * The key-store key and cipher that a fingerprint authentication is bound to.
 */
public class BiometricHelper {

    private static final String KEY_NAME = "mbankFingerprintKey";
    private static final String KEYSTORE = "AndroidKeyStore";

    /**
     * Static, so the last cipherInit call on any instance decides which cipher is held here.
     */
    public static Cipher cipher;

    private KeyStore keyStore;

    public void generateKey() {
        try {
            keyStore = KeyStore.getInstance(KEYSTORE);
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE);
            // cipherInit asks for this same CBC/PKCS7 transformation, so the two must change
            // together.
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            // Failures are only printed; the caller sees them later when cipherInit returns false.
            e.printStackTrace();
        }
    }

    /**
     * True when the cipher is ready for the fingerprint's crypto object.
     */
    public boolean cipherInit() {
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // If generateKey never ran on this instance, keyStore is null, this throws, and the
            // method returns false.
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
