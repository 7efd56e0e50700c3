/*
 * Holds one alarm's monitor, outage, status and technician strings as a Serializable value, where
 * categories is the only nullable field.
 */
package com.adventnet.webmon.android.data.entities

import java.io.Serializable

class AlarmsWidgetEntity(val monitorId: String, val outageId:String,
                         val categories:String?, val name:String,
                         val status:String, val duration:String,
                         val techId:String, val zaaid:String,
                         val reason:String="", val monitorType:String="") : Serializable{
    companion object {
        /**
         * A fixed version id keeps serialized copies readable across builds.
         */
        private const val serialVersionUID: Long = 1L
    }
}
