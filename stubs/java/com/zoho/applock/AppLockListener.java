// Stand-in for com.zoho.applock.AppLockListener (outside app-lock library, not served): the events the in-tree AppLock reports to the app.
package com.zoho.applock;

public interface AppLockListener {
    void passcodeOn();

    void passcodeOnboardOn();

    void passcodeOff();

    void passcodeChange();

    void onAutoUnlocked();

    void successAttempt(int attempts);

    void fingerprintOn();

    void fingerprintOff();

    void durationStatus(int duration);

    void forgotPin(int attempts);

    void maxAttemptsReached(int attempts);
}
