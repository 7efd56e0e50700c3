/*
 * Four tracking states. getEntries returns an EnumEntries list built once from values(), in
 * declaration order.
 */
package com.adventnet.webmon.android.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TrackingState {
    ACTIVE,
    RESOLVED,
    EXPIRED,
    STOPPED;
    
    private static final EnumEntries<TrackingState> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    TrackingState() {
    }
    
    public static EnumEntries<TrackingState> getEntries() {
        return $ENTRIES;
    }
}
