/*
 * Stores string preferences with both key and value encrypted by Encryptor, and reads them back by
 * encrypting the lookup key and decrypting the stored value. The enum gives a single shared
 * instance, and readPreferences keeps the SharedPreferences it is given in a field for the lookup
 * that follows.
 */
package com.adventnet.webmon.android;

import android.content.SharedPreferences;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

public enum PreferecesReadUtil {
    INSTANCE;
    Encryptor encryptor =  Encryptor.INSTANCE;
    /**
     * Overwritten by each readPreferences call, so it is shared state across all callers of the
     * singleton.
     */
    private SharedPreferences preferences;
    public String readPreferences(SharedPreferences getPreferences,String key,String defaultValue,int table){

        preferences = getPreferences;
        return getDecryptedValue(key, defaultValue);
    }

    private String getDecryptedValue(String key, String defValue){
        try {
            // Trimmed here as on write, so the encrypted lookup key matches the one
            // writeEncryptedValue stored.
            key = encryptor.encrypte(key).trim();
            if (preferences.contains(key)) {
                // A missing key returns defValue unencrypted, and an empty stored value is
                // returned without decryption.
                defValue = preferences.getString(key, defValue);
                if(defValue.length() > 0 && key.length() > 0){
                    defValue = encryptor.decrypt(defValue);
                }
            }
            return defValue;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        // Reached only after a crypto exception, which returns null rather than the default.
        return null;
    }


    /**
     * Commits even after a crypto exception; the put is then skipped, so nothing new is stored.
     */
    public void writeEncryptedValue(SharedPreferences preferences , String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        try{
            key = encryptor.encrypte(key);
            // Unlike the key, the encrypted value is stored untrimmed.
            value =  encryptor.encrypte(value);
            editor.putString(key.trim(),value);
        }catch(NoSuchAlgorithmException ex){
            ex.printStackTrace();
        }catch (NoSuchProviderException ex){
            ex.printStackTrace();
        }catch (InvalidKeySpecException ex){
            ex.printStackTrace();
        }
        editor.commit();
    }
}
