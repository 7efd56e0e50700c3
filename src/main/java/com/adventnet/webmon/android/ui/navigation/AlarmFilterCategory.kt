/*
 * One alarm filter category, keyed by id and selected by default.
 */
package com.adventnet.webmon.android.ui.navigation

data class AlarmFilterCategory(val categoryName:String,val categoryId:String,var isSelected:Boolean=true)
