/*
 * Lists five per-tick outcomes and exposes them in declaration order through an EnumEntries list
 * cached once from values().
 */
package com.adventnet.webmon.android.data.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TickAction {
    CONTINUE,
    CONTINUE_STALE,
    RESOLVED,
    EXPIRED,
    CHANGED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TickAction> getEntries() {
        return $ENTRIES;
    }
}
