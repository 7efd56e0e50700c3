/*
 * Holds one monitor's service-level record as an immutable data class, with expected and achieved
 * values as doubles, times as preformatted strings, and nested monitor group and overall target
 * lists.
 */
package com.adventnet.webmon.android.data.model

import com.adventnet.webmon.android.ui.alarms.MonitorGroup

/**
 * TotalDownTime and totaldowntime are separate properties, so equality and copy treat each on its
 * own.
 */
data class SLA(val monitor_id : String,
               val monitor_name : String,
               val monitor_type : String,
               val TotalDownTime : String,
               val expected : Double,
               val achieved : Double,
               val sla_id : String ,
               val sla_name : String ,
               val targetname : String ,
               val businessid : String ,
               val monitor_groups : List<MonitorGroup> ,
               val operatorKey : Int ,
               val totalmaintenancetime : String ,
               val totaltime : String,
               val totaldowntime : String ,
               val colour : String ,
               val overalltargets : List<Overalltarget>
)
