// Stand-in for com.zoho.applock.EncryptionManager (outside app-lock library, not served): AES-GCM encryption of short texts under a named key, held in the Android key store where there is one, else (or when asked for) a "default key" made once and kept in the app's private preferences. The result is Base64 of the IV followed by the cipher text.
package com.zoho.applock;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptionManager {
    private static final String PREFS = "applock_standin_keys";
    private static final String KEY_MIGRATED = "aes_migration";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;

    private EncryptionManager() {
    }

    public static String encrypt(Context context, String alias, String plain)
            throws KeyStoreKeyCorruptedException, DefaultKeyIsNullException {
        if (plain == null) {
            return null;
        }
        SecretKey key = key(context, alias, false, true);
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] iv = cipher.getIV();
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new KeyStoreKeyCorruptedException(e);
        }
    }

    /** An empty text comes back as it is. */
    public static String decrypt(Context context, String alias, String text, boolean withDefaultKey)
            throws KeyStoreKeyCorruptedException, KeyMismatchOrTextNotEncrypted, DefaultKeyIsNullException {
        if (text == null || text.isEmpty()) {
            return text;
        }
        byte[] raw;
        try {
            raw = Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new KeyMismatchOrTextNotEncrypted(e);
        }
        if (raw.length <= IV_LENGTH) {
            throw new KeyMismatchOrTextNotEncrypted();
        }
        SecretKey key = key(context, alias, withDefaultKey, false);
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, raw, 0, IV_LENGTH));
            return new String(cipher.doFinal(raw, IV_LENGTH, raw.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (AEADBadTagException e) {
            throw new KeyMismatchOrTextNotEncrypted(e);
        } catch (GeneralSecurityException e) {
            throw new KeyStoreKeyCorruptedException(e);
        }
    }

    public static void setAESMigrationTrue(Context context) {
        prefs(context).edit().putBoolean(KEY_MIGRATED, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SecretKey key(Context context, String alias, boolean defaultKey, boolean create)
            throws KeyStoreKeyCorruptedException, DefaultKeyIsNullException {
        if (!defaultKey) {
            SecretKey stored = keyStoreKey(alias, create);
            if (stored != null) {
                return stored;
            }
        }
        SharedPreferences prefs = prefs(context);
        String encoded = prefs.getString("default_" + alias, null);
        if (encoded == null) {
            if (!create) {
                throw new DefaultKeyIsNullException();
            }
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(256);
                encoded = Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP);
            } catch (GeneralSecurityException e) {
                throw new KeyStoreKeyCorruptedException(e);
            }
            prefs.edit().putString("default_" + alias, encoded).commit();
        }
        return new SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES");
    }

    /** The key store's key under the alias (made when asked to), or null where there is no key store or no such key. */
    private static SecretKey keyStoreKey(String alias, boolean create) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (keyStore.containsAlias(alias)) {
                return (SecretKey) keyStore.getKey(alias, null);
            }
            if (!create) {
                return null;
            }
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());
            return generator.generateKey();
        } catch (Exception e) {
            return null;
        }
    }
}
