/*
 * Suspending predicate that is true once the Boolean flag is false.
 */
package com.adventnet.webmon.android.ui.composables.zia

internal val ZiaRefreshDonePredicate: suspend (Boolean) -> Boolean = { !it }
