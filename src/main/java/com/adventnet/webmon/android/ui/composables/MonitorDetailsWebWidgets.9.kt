package com.adventnet.webmon.android.ui.composables

// Rethrows a throwable without a checked-exception declaration.
private fun <T : Throwable> Throwable.rethrow(): Nothing {
    // T is erased, so this cast never fails; the original throwable propagates.
    @Suppress("UNCHECKED_CAST")
    throw this as T
}
