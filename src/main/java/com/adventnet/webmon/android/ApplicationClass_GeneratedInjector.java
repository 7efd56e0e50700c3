/*
 * Declares one method that injects members into a given ApplicationClass.
 */
package com.adventnet.webmon.android;

public interface ApplicationClass_GeneratedInjector {
    void injectApplicationClass(ApplicationClass applicationClass);
}
