/*
 * Holds nullable alarm comment fields, all defaulting to null; the private zuid and editedFlag
 * still count in equality and copy.
 */
package com.adventnet.webmon.android.ui.alarms

data class AlarmComment constructor(
    val name : String? = null,
    val comment : String? = null,
    val date : String? = null,
    val id : String? = null,
    private val zuid : String? = null,
    private val editedFlag : Boolean? = null,
    val updatedTime : String? = null

)
