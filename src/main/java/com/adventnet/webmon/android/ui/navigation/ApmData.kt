/*
 * Holds one APM row that is either an application or an instance, as isApplication says.
 */
package com.adventnet.webmon.android.ui.navigation

/**
 * The instance and host counts are nullable, so callers must handle a missing count.
 */
data class ApmData (
    val instanceCount:Int?,
    val hostCount:Int?, val appName:String, val state:Int,
    val applicationId:String,
    val instanceName:String,
    val instanceId:String,
    val isApplication:Boolean,
    val appdexScore:Double

)
