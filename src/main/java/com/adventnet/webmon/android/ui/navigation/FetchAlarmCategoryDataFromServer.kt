/*
 * Loads the alarm filter categories in a coroutine on the view model's scope. It picks one of two
 * category URLs and one of two request methods from the user's preferences, then parses the JSON
 * reply. It merges a "None" entry and each new category into categoryList, currentCategoryList and
 * last24HrsCategoryList. It then publishes the lists through the three state-key properties and
 * reports the outcome on alarmFilterCategoryResponseState.
 */
package com.adventnet.webmon.android.ui.navigation

import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.ResponseState
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale

fun NavigationViewModel.fetchAlarmCategoryDataFromServerBody() {
    viewModelScope.launch {
        try {
            // The request is wrapped in a Result so that a network exception becomes a FAILURE
            // state rather than ending the coroutine. MSP users always use the MSP category URL,
            // and use getResponseString only when isFromDashboard is set. Other users use the
            // plain URL, and use getResponseString only for a BU user who is not from the
            // dashboard. For example, a BU user coming from the dashboard falls to the last branch
            // and uses getResponseStringWithoutZaaid.
            val response = try {
                Result.success(
                    if(instance.zPreferenceUtils.isMSPUser()) {
                        if (instance.zPreferenceUtils.isFromDashboard) {
                            instance.remoteDataSource.getResponseString(instance.urlUtils.alarmFilterMSPCategory)
                        } else {
                            instance.remoteDataSource.getResponseStringWithoutZaaid(instance.urlUtils.alarmFilterMSPCategory)
                        }
                    } else if(instance.zPreferenceUtils.isBuUser() && !instance.zPreferenceUtils.isFromDashboard){
                        instance.remoteDataSource.getResponseString(instance.urlUtils.alarmFilterCategory)
                    } else {
                        instance.remoteDataSource.getResponseStringWithoutZaaid(instance.urlUtils.alarmFilterCategory)
                    }
                )
            } catch (ex: Exception) {
                Result.failure(ex)
            }

            if (response.isFailure) {
                // If the exception has no message, the emitted text is the string "null", because
                // toString is called on a nullable value.
                alarmFilterCategoryResponseState.emit(ResponseState.FAILURE(response.exceptionOrNull()?.message.toString()))
            } else {
                val responseBody = response.getOrNull()

                if (responseBody != null) {
                    // A null body leaves responseData null. Malformed JSON makes the JSONObject
                    // constructor throw, which is caught by the outer catch.
                    val responseData = if (responseBody.body() != null) JSONObject(responseBody.body()!!) else null
                    // If checkMessage rejects the reply, nothing is emitted and the lists stay
                    // unchanged.
                    if (checkMessage(responseData)) {
                        val dataArray = responseData?.optJSONArray("data")
                        val categoryArray = categoryList
                        val noneValue = instance.context.getString(R.string.s247_alarms_none).replaceFirstChar { it.titlecase(Locale.ROOT) }
                        // The "None" category is added once to every category list
                        if (!categoryArray.contains(AlarmFilterCategory(noneValue,"noneCategoryId"))){
                            // The same "None" entry is also added to the current and last-24-hours
                            // lists. Whether it is added is decided only by what categoryArray
                            // holds.
                            categoryArray.add(AlarmFilterCategory(
                                instance.context.getString(R.string.s247_alarms_none).replaceFirstChar { it.titlecase(
                                    Locale.ROOT) },"noneCategoryId",true))
                            currentCategoryList.add(AlarmFilterCategory(instance.context.getString(R.string.s247_alarms_none).replaceFirstChar { it.titlecase(
                                Locale.ROOT)},"noneCategoryId",true))
                            last24HrsCategoryList.add(AlarmFilterCategory(instance.context.getString(R.string.s247_alarms_none).replaceFirstChar { it.titlecase(
                                Locale.ROOT)},"noneCategoryId",true))
                        }
                        if (dataArray != null) {
                            for (index in 0 until dataArray.length()){
                                val incidentJSON = dataArray.optJSONObject(index)
                                // Duplicates are checked against categoryArray only. The other two
                                // lists get a copy whenever categoryArray lacks the entry, so
                                // repeated fetches never add the same category twice as long as
                                // the three lists change together.
                                if (!categoryArray.contains(AlarmFilterCategory(incidentJSON.optString("category_name"), incidentJSON.optString("category_id")))) {
                                    categoryArray.add(
                                        AlarmFilterCategory(
                                            incidentJSON.optString("category_name"),
                                            incidentJSON.optString("category_id")
                                        )
                                    )
                                    currentCategoryList.add(AlarmFilterCategory(incidentJSON.optString("category_name"), incidentJSON.optString("category_id")))
                                    last24HrsCategoryList.add(AlarmFilterCategory(incidentJSON.optString("category_name"), incidentJSON.optString("category_id")))
                                }
                            }
                        }
                        if (categoryArray.isNotEmpty()) {
                            // The lists are published and SUCCESS is emitted only when at least
                            // one category is present. Otherwise the call ends without any new
                            // state.
                            alarmCategoryStateKeys = categoryArray
                            currentAlarmCategoryStateKeys = currentCategoryList
                            last24HrsAlarmCategoryStateKeys = last24HrsCategoryList
                            alarmFilterCategoryResponseState.emit(ResponseState.SUCCESS(categoryArray))
                        }
                    }
                } else {
                    // A successful call that returned no response object is reported as a "no data
                    // available" failure.
                    alarmFilterCategoryResponseState.emit(ResponseState.FAILURE(instance.context.getString(com.adventnet.webmon.android.R.string.s247_common_no_data_available)))
                }
            }
        } catch (ex: Exception) {
            // JSON parse errors end here; they are printed and emitted as a failure.
            println(ex.localizedMessage)
            alarmFilterCategoryResponseState.emit(ResponseState.FAILURE(ex.message.toString()))
        }
    }
}
