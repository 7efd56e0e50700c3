/*
 * Carries one process's figures read from JSON by Gson, with each property named like its JSON
 * key.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike ProcessDetails, usage values here are Double and the id and counts are Int, all nullable
 * and null by default.
 */
data class ProcessViewer(

	@SerializedName("MemoryUsage")
	var MemoryUsage: Double? = null,

	@SerializedName("ProcessId")
	var ProcessId: Int? = null,

	@SerializedName("Name")
	var Name: String? = null,

	@SerializedName("ThreadCount")
	var ThreadCount: Int? = null,

	@SerializedName("HandleCount")
	var HandleCount: Int? = null,

	@SerializedName("User")
	var User: String? = null,

	@SerializedName("CommandLine")
	var CommandLine: String? = null,

	@SerializedName("CPUUsage")
	var CPUUsage: Double? = null,

	@SerializedName("ExecutablePath")
	var ExecutablePath: String? = null,

	@SerializedName("processInstances")
	var processInstances: Int? = null
)
