/*
 * Names three ways a chart series can be drawn: as a line, a filled area or scattered points.
 */
package com.adventnet.webmon.android.ui.composables.zia;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum SeriesStyle {
    LINE,
    AREA,
    SCATTER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
