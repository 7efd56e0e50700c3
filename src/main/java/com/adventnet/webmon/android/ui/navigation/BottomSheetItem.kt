/*
 * A labelled bottom sheet entry whose click handler takes an untyped Any argument.
 */
package com.adventnet.webmon.android.ui.navigation

data class BottomSheetItem(
    val name: String,
    val onClick: (Any) -> Unit,
    val id:String

)
