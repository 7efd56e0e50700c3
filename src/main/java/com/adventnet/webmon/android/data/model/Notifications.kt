/*
 * Carries one notification record for a monitor, with state as an Int, a status flag, and two
 * timestamp strings.
 */
package com.adventnet.webmon.android.data.model

data class Notifications(val zaaid: String,
                         val isoTimeStamp:String,
                         val mid: String,
                         val state: Int,
                         val message: String,
                         val timeStamp: String,
                         val status: Boolean,
                         val monitorName: String)
