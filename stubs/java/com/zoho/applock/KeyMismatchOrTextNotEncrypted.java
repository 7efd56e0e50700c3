// Stand-in for com.zoho.applock.KeyMismatchOrTextNotEncrypted (outside app-lock library, not served): thrown by EncryptionManager when the text was not encrypted, or not with this key.
package com.zoho.applock;

public class KeyMismatchOrTextNotEncrypted extends Exception {
    public KeyMismatchOrTextNotEncrypted() {
    }

    public KeyMismatchOrTextNotEncrypted(Throwable cause) {
        super(cause);
    }
}
