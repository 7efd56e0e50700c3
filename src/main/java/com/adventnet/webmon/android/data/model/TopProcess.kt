/*
 * Gson fills the cpu and memory lists from JSON; both start empty.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class TopProcess(
    @SerializedName("cpu") var cpu: ArrayList<Cpu> = arrayListOf(),
    @SerializedName("memory") var memory: ArrayList<Memory> = arrayListOf()
)
