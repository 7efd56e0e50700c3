/*
 * Mention entry with an id and a label; detail defaults to null and isSystem to false.
 */
package com.adventnet.webmon.android.data.model

data class ZiaMentionItem(
    val id: String,
    val label: String,
    val detail: String? = null,
    val isSystem: Boolean = false,
)
