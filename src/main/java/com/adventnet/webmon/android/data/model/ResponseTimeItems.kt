/*
 * Pairs two Int values, name and color, in one plain value object.
 */
package com.adventnet.webmon.android.data.model

data class ResponseTimeItems(var name: Int, var color: Int)
