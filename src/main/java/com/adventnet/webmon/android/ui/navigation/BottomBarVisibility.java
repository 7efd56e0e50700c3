/*
 * Two states, VISIBLE or HIDDEN, for the bottom bar's visibility.
 */
package com.adventnet.webmon.android.ui.navigation;

public enum BottomBarVisibility {
    VISIBLE,
    HIDDEN
}
