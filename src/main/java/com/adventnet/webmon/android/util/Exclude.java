/*
 * A Gson exclusion strategy that keeps only fields annotated with @SerializedName and never
 * excludes a whole class.
 */
package com.adventnet.webmon.android.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.annotations.SerializedName;

public class Exclude implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        // Any field lacking the annotation is skipped, whatever its visibility.
        return f.getAnnotation(SerializedName.class) == null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
