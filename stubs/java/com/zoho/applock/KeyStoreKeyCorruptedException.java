// Stand-in for com.zoho.applock.KeyStoreKeyCorruptedException (outside app-lock library, not served): thrown by EncryptionManager when the key under the alias can't be made, read or used.
package com.zoho.applock;

public class KeyStoreKeyCorruptedException extends Exception {
    public KeyStoreKeyCorruptedException() {
    }

    public KeyStoreKeyCorruptedException(Throwable cause) {
        super(cause);
    }
}
