/*
 * Supplies ApplicationClass objects through a static method; each call builds a fresh instance.
 */
package com.adventnet.webmon.android;

import dagger.internal.Provider;

public abstract class ApplicationClass_Factory implements Provider {
    public static ApplicationClass newInstance() {
        return new ApplicationClass();
    }
}
