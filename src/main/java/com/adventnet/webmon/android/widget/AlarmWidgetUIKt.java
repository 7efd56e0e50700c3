/*
 * Holds the logo height used by the alarm widget layout.
 */
package com.adventnet.webmon.android.widget;

import androidx.compose.ui.unit.Dp;

public abstract class AlarmWidgetUIKt {
    /**
     * A fixed 24 dp height, stored as the raw float of a Dp value.
     */
    static final float LOGO_HEIGHT_DP = Dp.constructor_impl(24);
}
