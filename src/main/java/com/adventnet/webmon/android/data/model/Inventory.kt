/*
 * Holds an inventory response read by Gson, binding each property to its JSON key through
 * @SerializedName. Lists start empty, nested profile and group objects start as fresh instances,
 * and text fields start null, so keys absent from the JSON keep these values.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor for Gson to use. Times and
 * check frequency stay raw strings, so callers must parse them.
 */
data class Inventory(
    @SerializedName("license")
    var license : String? = null,

    @SerializedName("monitor_groups")
    var monitorGroups : ArrayList<MonitorGroups> = arrayListOf(),

    @SerializedName("user_alert_group")
    var userAlertGroup : ArrayList<UserAlertGroup> = arrayListOf(),

    @SerializedName("threshold_profile")
    var thresholdProfile : ThresholdProfile? = ThresholdProfile(),

    @SerializedName("domainName")
    var domainName : String? = null,

    @SerializedName("monitor_group")
    var monitorGroup : MonitorGroups? = MonitorGroups(),

    @SerializedName("notification_profile")
    var notificationProfile : NotificationProfile? = NotificationProfile(),

    @SerializedName("monitor_creation_time")
    var monitorCreationTime : String? = null,

    @SerializedName("primary_attributes")
    var primaryAttributes : ArrayList<PrimaryAttributes> = arrayListOf(),

    @SerializedName("on_call_schedule")
    var onCallSchedule : OnCallSchedule? = OnCallSchedule(),

    @SerializedName("monitor_lastmodified_time")
    var monitorLastModifiedTime : String? = null,

    @SerializedName("check_frequency")
    var checkFrequency : String? = null,

    @SerializedName("location_profile")
    var locationProfile : LocationProfile? = LocationProfile(),

    @SerializedName("notes")
    var notes : String? = null
)
