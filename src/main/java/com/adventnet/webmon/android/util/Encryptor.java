package com.adventnet.webmon.android.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Written from its caller (ZPreferenceUtil): encrypts the keys and values kept in the encrypted
 * preferences with a key made from the salt given to openEncryption. The same text and salt
 * always give the same result, so an encrypted key can be looked up again.
 */
public enum Encryptor {
    INSTANCE;

    private String salt = "";
    private SecretKeySpec key;
    private IvParameterSpec iv;

    /** Selects the salt the next calls use; it stays set for later calls. */
    public synchronized void openEncryption(String salt) {
        String newSalt = salt != null ? salt : "";
        if (!newSalt.equals(this.salt) || key == null) {
            this.salt = newSalt;
            key = null;
        }
    }

    private void init() throws NoSuchAlgorithmException, InvalidKeySpecException {
        if (key == null) {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] bytes = factory.generateSecret(new PBEKeySpec(("com.adventnet.webmon.android" + salt).toCharArray(),
                    ("ZPreferenceUtil" + salt).getBytes(StandardCharsets.UTF_8), 1000, 256)).getEncoded();
            key = new SecretKeySpec(Arrays.copyOfRange(bytes, 0, 16), "AES");
            iv = new IvParameterSpec(Arrays.copyOfRange(bytes, 16, 32));
        }
    }

    public String encrypte(String text) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        // A null value (a setting being cleared) stays null, so putString removes the key.
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public String decrypt(String text) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        return new String(run(Cipher.DECRYPT_MODE, Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private synchronized byte[] run(int mode, byte[] input) throws NoSuchAlgorithmException, InvalidKeySpecException {
        init();
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, key, iv);
            return cipher.doFinal(input);
        } catch (NoSuchAlgorithmException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
