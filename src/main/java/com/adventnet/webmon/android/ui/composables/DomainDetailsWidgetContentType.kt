/*
 * Content-type lambda that ignores its input and always returns null.
 */
package com.adventnet.webmon.android.ui.composables

val DomainDetailsWidgetContentType: (Any?) -> Nothing? = { tp ->
    null
}
