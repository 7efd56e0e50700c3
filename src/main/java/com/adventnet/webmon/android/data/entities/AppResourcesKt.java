/*
 * Exposes, through one getter, a static composition local for AppResources. Compose code reads
 * AppResources through it, so a value must be provided higher in the composition before any read.
 */
package com.adventnet.webmon.android.data.entities;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class AppResourcesKt {
    
    // Composition local for AppResources; reading it without a provided value throws.
    private static final ProvidableCompositionLocal<AppResources> LocalAppResources = CompositionLocalKt.staticCompositionLocalOf(() -> {
        throw new IllegalStateException("LocalAppResources not found");
    });
    
    /**
     * The same instance is returned on every call, so providers and readers share the key.
     */
    public static final ProvidableCompositionLocal<AppResources> getLocalAppResources() {
        return LocalAppResources;
    }
}
