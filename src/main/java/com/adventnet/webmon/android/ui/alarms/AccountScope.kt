/*
 * Pairs the zuid and zaaid strings; equality compares both values.
 */
package com.adventnet.webmon.android.ui.alarms

data class AccountScope(
    val zuid: String,
    val zaaid: String
)
