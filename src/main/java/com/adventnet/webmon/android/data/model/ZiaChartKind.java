/*
 * Six chart kinds. getEntries returns one EnumEntries list, built from values() when the class
 * loads, in declaration order from PIE to SCATTER.
 */
package com.adventnet.webmon.android.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ZiaChartKind {

    PIE, DONUT, BAR, LINE, AREA, SCATTER;

    private static final EnumEntries<ZiaChartKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ZiaChartKind> getEntries() {
        return $ENTRIES;
    }
}
