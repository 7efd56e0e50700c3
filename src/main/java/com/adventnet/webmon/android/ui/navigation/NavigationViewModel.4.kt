package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import org.json.JSONException
import org.json.JSONObject

/**
 * Returns null for a null body or one that is not valid JSON. Code "1116" maps to the upgrade
 * string. Any other code, including a missing one (optString gives ""), returns the body's
 * "message", or "" if absent.
 */
fun getErrorMessage(errorBody: String?): String? {
    val json = try {
        JSONObject(errorBody ?: return null)
    } catch (e: JSONException) {
        e.message!!
        null
    }
    val errorCode = json?.optString("error_code") ?: return null
    return if (errorCode == "1116")
        ApplicationClass.instance.getString(R.string.s247_upgrade_message)
    else
        json!!.optString("message")
}

/**
 * True only when json is non-null and its "message" is exactly "success". A null object or missing
 * key gives false.
 */
fun checkMessage(json: JSONObject?): Boolean {
    return if (json?.has("message") == true) {
        json.optString("message") == "success"
    } else false
}

/**
 * Absent string keys become "" through optString, never null. categories and monitor_groups are
 * kept as JSON array text. They stay untouched when the key is absent and become null when the
 * value is not an array.
 */
fun parseAlarmEntity(jsonObject: JSONObject): AlarmsEntity {
    val entity = AlarmsEntity()

    entity.monitorId = jsonObject.optString("monitor_id")
    entity.name = jsonObject.optString("name")
    entity.monitorType = jsonObject.optString("monitor_type")
    entity.outageId = jsonObject.optString("outage_id")
    entity.status = jsonObject.optString("status")
    entity.downReason = jsonObject.optString("down_reason")
    entity.technicianId = jsonObject.optString("technician")
    entity.duration = jsonObject.optString("duration")
    entity.lastPolledTime = jsonObject.optString("last_polled_time")
    entity.serverType = jsonObject.optString("server_type")
    entity.serverInfo = jsonObject.optString("serverinfo")
    entity.subType = jsonObject.optString("subtype")
    entity.attributeValue = jsonObject.optString("attribute_label")
    entity.attributeLabel = jsonObject.optString("attribute_value")
    entity.unit = jsonObject.optString("unit")
    entity.zaaid = jsonObject.optString("zaaid")
    entity.monitorMuted = jsonObject.optString("is_monitor_muted")
    if (jsonObject.has("categories")) {
        val categoriesArray = jsonObject.optJSONArray("categories")
        entity.categories = categoriesArray?.toString()
    }
    if (jsonObject.has("monitor_groups")) {
        val monitorGroupsArray = jsonObject.optJSONArray("monitor_groups")
        entity.monitor_groups = monitorGroupsArray?.toString()
    }
    return entity
}

/**
 * Appends one entity per element of "outages", copying the parent's monitor_id and display_name
 * onto each. Nothing is added when "outages" is missing or not an array.
 */
fun parselast24HourAlarmEntity(jsonObject: JSONObject, alarmsList: ArrayList<AlarmsEntity>) {
    val probeName = jsonObject.optString("display_name")
    val monitorId = jsonObject.optString("monitor_id")
    val last24HourOutagesArray = jsonObject.optJSONArray("outages")
    if (last24HourOutagesArray != null) {
        val itemCount = last24HourOutagesArray.length()
        for (i in 0 until itemCount) {
            val entity = AlarmsEntity()
            val outageObject = last24HourOutagesArray.optJSONObject(i)
            entity.monitorId = monitorId
            entity.name = probeName
            if (outageObject.has("categories")) {
                val categoriesArray = outageObject.optJSONArray("categories")
                entity.categories = categoriesArray?.toString()
            }
            entity.outageId = outageObject.optString("outage_id")
            entity.downReason = outageObject.optString("reason")
            entity.duration = outageObject.optString("duration")
            entity.technicianId = outageObject.optString("technician")
            // optInt yields 0 for a missing or non-numeric "type", so status becomes "0".
            entity.status = outageObject.optInt("type").toString()
            alarmsList.add(entity)
        }
    }
}

/**
 * Same mapping as parseAlarmEntity but adds the agent fields. It reads no technician, mute flag or
 * array fields.
 */
fun parseMonitorEntity(jsonObject: JSONObject): MonitorsEntity {
    val entity = MonitorsEntity()

    entity.monitorId = jsonObject.optString("monitor_id")
    entity.name = jsonObject.optString("name")
    entity.monitorType = jsonObject.optString("monitor_type")
    entity.outageId = jsonObject.optString("outage_id")
    entity.status = jsonObject.optString("status")
    entity.downReason = jsonObject.optString("down_reason")
    entity.duration = jsonObject.optString("duration")
    entity.lastPolledTime = jsonObject.optString("last_polled_time")
    entity.serverType = jsonObject.optString("server_type")
    entity.serverInfo = jsonObject.optString("serverinfo")
    entity.subType = jsonObject.optString("subtype")
    entity.hasAgent = jsonObject.optString("hasAgent")
    entity.agentType = jsonObject.optString("agentType")
    entity.attributeValue = jsonObject.optString("attribute_label")
    entity.attributeLabel = jsonObject.optString("attribute_value")
    entity.unit = jsonObject.optString("unit")
    entity.zaaid = jsonObject.optString("zaaid")

    return entity
}
