package com.adventnet.webmon.android.model

//Outages List
data class UserList(val monitorId: String,
                    val outageId: String,
                    val monitorName: String,
                    val duration: String,
                    val startTime: String,
                    val endTime: String)
