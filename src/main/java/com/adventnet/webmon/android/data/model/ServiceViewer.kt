/*
 * Carries one service's names, startup type, process, state, path and command line, which Gson
 * maps from upper-case JSON keys.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Property names drop their keys' underscores, so only the SerializedName values must match the
 * payload.
 */
data class ServiceViewer(
    @SerializedName("DISPLAYNAME") var DISPLAYNAME: String? = null,
    @SerializedName("SERVICENAME") var SERVICENAME: String? = null,
    @SerializedName("STARTUP_TYPE") var STARTUPTYPE: String? = null,
    @SerializedName("PROCESS_NAME") var PROCESSNAME: String? = null,
    @SerializedName("SERVICE_STATE") var SERVICESTATE: String? = null,
    @SerializedName("EXEUTABLE_PATH") var EXEUTABLEPATH: String? = null,
    @SerializedName("COMMANDLINE") var COMMANDLINE: String? = null
)
