/*
 * Returns null for any item, so every item gets the same content type.
 */
package com.adventnet.webmon.android.ui.composables

internal val NoContentType = { _: Any -> null }
