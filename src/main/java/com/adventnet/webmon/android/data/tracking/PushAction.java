/*
 * Lists three push outcomes and exposes them through a Kotlin EnumEntries list built once from
 * values().
 */
package com.adventnet.webmon.android.data.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PushAction {
    IGNORE,
    RESOLVE,
    CHANGED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PushAction> getEntries() {
        return $ENTRIES;
    }
}
