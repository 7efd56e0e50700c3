/*
 * Holds one selectable type row with its label and a count.
 */
package com.adventnet.webmon.android.activity

data class TypeDataObject(val type: String, var isSelected: Boolean = false, var count: Int = 0)
