/*
 * One anomaly type filter row: a changeable checked flag, a severity id, and image and color ints.
 */
package com.adventnet.webmon.android.ui.navigation

data class AnomalyTypeFilter(val type:String, var isChecked:Boolean,val id:String,val  severityID:Int,val imageResource:Int,val color:Int)
