/*
 * Empty abstract base type with no members, usable only through subclasses.
 */
package com.adventnet.webmon.android.util

public abstract class ApiModelOutline {
}
