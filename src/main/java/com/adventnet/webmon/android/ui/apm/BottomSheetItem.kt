/*
 * Pairs a label and id with a click callback of one nullable argument.
 */
package com.adventnet.webmon.android.ui.apm

data class BottomSheetItem(
    val name:String,
    val onClick:(Any?)->Unit,
    val id:String
)
