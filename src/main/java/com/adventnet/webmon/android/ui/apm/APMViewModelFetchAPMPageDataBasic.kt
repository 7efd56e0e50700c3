/*
 * Fetches the basic APM application info for one monitor and turns it into the instance list shown
 * to the user. Progress goes out first, on isRefreshing for pull-to-refresh or as LOADING on
 * apmListBasicFlowIns otherwise. The JSON response is parsed into ApmInsItem entries, and
 * instancesHashMap maps each label to the id it selects. The function ends by emitting either
 * SUCCESS with the items or FAILURE on apmListBasicFlowIns.
 */
package com.adventnet.webmon.android.ui.apm

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject

internal suspend fun APMViewModel.fetchAPMPageDataBasicWork(
    isPullToRefresh: Boolean,
    type: String?,
    monitorId: String?
) {
    if (isPullToRefresh) {
        isRefreshing.emit(true)
    } else {
        apmListBasicFlowIns.emit(ResponseState.LOADING())
    }

    // Both arguments must be non-null. The request runs outside the try, so an exception from the
    // call itself propagates instead of becoming a FAILURE state.
    val response = remoteDataSource.getResponseString(urlUtils.getApmBasicInfo(type!!, monitorId!!))

    try {
        val instanceList = mutableListOf<String>()
        val data = mutableListOf<ApmInsItem>()

        if (response.isSuccessful && response.body().isNullOrEmpty().not()) {
            val jsonObj = response.body()?.let { JSONObject(it) }
            val jsonObject = jsonObj?.optJSONObject("data")?.optJSONObject("application_info")

            val instancesObject = jsonObject?.optJSONObject("instances")
            // If data, application_info or instances is missing, a FAILURE state is emitted for
            // this fetch.
            if (jsonObject != null && instancesObject != null) {
                val hostsObject = jsonObject.optJSONObject("hosts")
                val keyIterator = instancesObject.keys()
                val applicationId = jsonObject.optString("application_id")
                val instanceId = instancesObject.optString("instance_id")

                // The first entry is an aggregate label built from the host and instance counts,
                // and it maps to application_id rather than to an instance id.
                val hostsAndInstanceCount = (String.format(
                    context.getString(R.string.s247_all_hosts_and_instance_count),
                    hostsObject?.length(),
                    instancesObject.length()
                ))
                instanceList.add(
                    hostsAndInstanceCount
                )
                // The map is keyed by display label, so two instances with the same instance_name
                // leave only the last id in the map, while both stay in data.
                instancesHashMap[String.format(
                    context.getString(R.string.s247_all_hosts_and_instance_count),
                    hostsObject?.length(),
                    instancesObject.length()
                )] = applicationId.toString()

                data.add(
                    ApmInsItem(
                        String.format(
                            context.getString(R.string.s247_all_hosts_and_instance_count),
                            hostsObject?.length(),
                            instancesObject.length()
                        ),
                        applicationId.toString()
                    )
                )

                val instanceCount = instancesObject.length()

                // The keys iterator advances once per pass and the loop runs length() times, so
                // each instance key is visited exactly once in iteration order.
                for (i in 0 until instanceCount) {
                    val innerJsonObject = instancesObject.optJSONObject(keyIterator.next())
                    instanceList.add(innerJsonObject!!.optString("instance_name"))
                    data.add(
                        ApmInsItem(
                            innerJsonObject.optString("instance_name"),
                            innerJsonObject.optString("instance_id")
                        )
                    )
                    instancesHashMap[innerJsonObject.optString("instance_name")] =
                        innerJsonObject.optString("instance_id")
                }
                // The emitted list holds the aggregate item first, followed by one item per
                // instance.
                _apmListBasicFlowInsEmit(data)
            } else {
                apmListBasicFlowIns.emit(ResponseState.FAILURE(getErrorMessage(null, context)))
            }
        } else {
            // An unsuccessful response, or a successful one with an empty body, is reported using
            // the error body text.
            val errorBody = response.errorBody()?.string()
            val errorMsg = getErrorMessage(errorBody, context)
            apmListBasicFlowIns.emit(ResponseState.FAILURE(errorMsg))
        }
    } catch (e: Exception) {
        // Parse errors are printed and then reported as a FAILURE state.
        println(e.localizedMessage)
        apmListBasicFlowIns.emit(ResponseState.FAILURE(getErrorMessage(null, context)))

    }
}

private suspend fun APMViewModel._apmListBasicFlowInsEmit(data: MutableList<ApmInsItem>) {
    apmListBasicFlowIns.emit(ResponseState.SUCCESS(data))
}
