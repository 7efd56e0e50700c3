/*
 * Declares an empty abstract base class with no members or behavior.
 */
package com.adventnet.webmon.android.ui.splash

abstract class ApiModelOutline {
}
