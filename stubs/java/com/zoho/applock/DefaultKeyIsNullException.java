// Stand-in for com.zoho.applock.DefaultKeyIsNullException (outside app-lock library, not served): thrown by EncryptionManager when no default key has been made yet.
package com.zoho.applock;

public class DefaultKeyIsNullException extends Exception {
    public DefaultKeyIsNullException() {
    }

    public DefaultKeyIsNullException(Throwable cause) {
        super(cause);
    }
}
