/*
 * Three constants whose name() values are the lower-case strings json, json_array and string.
 * getEntries returns a list cached when the class loads.
 */
package com.adventnet.webmon.android.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Type {
    json,
    json_array,
    string;
    
    private static final EnumEntries<Type> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    Type() {
    }
    
    public static EnumEntries<Type> getEntries() {
        return $ENTRIES;
    }
}
