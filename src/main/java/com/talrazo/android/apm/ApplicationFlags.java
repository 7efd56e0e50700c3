/*
 * Static lifecycle flags and an activity count shared across the package.
 */
package com.talrazo.android.apm;

public abstract class ApplicationFlags {

    static boolean appBackgroundFlag;
    static boolean appFirstStarted;
    static boolean appFirstActivityResumed;
    static int totalActivityCount;

}
