/*
 * Empty suspending action for places that need a suspend callback that does nothing.
 */
package com.adventnet.webmon.android.ui.composables

suspend fun noOpSuspendAction() = Unit
