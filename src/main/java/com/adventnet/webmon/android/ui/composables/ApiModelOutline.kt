/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.adventnet.webmon.android.ui.composables

abstract class ApiModelOutline
