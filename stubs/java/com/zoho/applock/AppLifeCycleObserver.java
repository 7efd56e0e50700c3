// Stand-in for com.zoho.applock.AppLifeCycleObserver (outside app-lock library, not served; named by the in-tree AppLock): notes that the app came to the foreground, so the lock may show.
package com.zoho.applock;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class AppLifeCycleObserver implements DefaultLifecycleObserver {
    /** Set when the process comes to the foreground; cleared once the app is unlocked. */
    static boolean toShowAppLock = false;

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        toShowAppLock = true;
    }
}
