/*
 * Deletes one alarm on the server and reports progress through the view model's flows. execute
 * emits LOADING and sends the delete request. A successful response whose non-empty body passes
 * checkMessage removes the alarm locally, emits SUCCESS, resets the detail state, logs an
 * analytics event, then runs onSuccess with a toast. Any other response emits FAILURE plus the
 * error message.
 */
package com.adventnet.webmon.android.ui.alarms

import android.widget.Toast
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.checkMessage
import com.adventnet.webmon.android.util.getErrorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class DeleteAlarmAction(
    private val viewModel: AlarmDetailViewModel,
    private val monitorId: String,
    private val outageId: String,
    private val onSuccess: () -> Unit,
) {

    suspend fun execute() {
        viewModel.deleteAlarmResponseState.emit(ResponseState.LOADING())
        // The request sits outside the try, so an exception here propagates to the caller of
        // execute.
        val response = viewModel.instances.remoteDataSource.getDeleteAPIResponseString(
            viewModel.instances.urlUtils.getAlarmDeleteUrl(monitorId, outageId)
        )
        try {
            // The body is checked non-empty before parsing; a malformed body makes JSONObject
            // throw into the catch, leaving LOADING as the last emitted state.
            if (response.isSuccessful && !response.body().isNullOrEmpty() && checkMessage(JSONObject(response.body()!!))) {
                viewModel.instances.appDatabase.appDao().deleteAlarmByOutageId(outageId)
                viewModel.deleteAlarmResponseState.emit(ResponseState.SUCCESS(listOf(response.body())))
                // The detail state is reset before onSuccess runs, both on the main thread.
                withContext(Dispatchers.Main){
                    refreshAlarmDetail(viewModel)
                }
                val event = HashMap<String, String>()
                event["FromPage"] = "alarmDetails"
                AppticsEventDetails.sendEventToApptics(
                    AppticsEventDetails.Alarm_Deleted,
                    event
                )
                withContext(Dispatchers.Main) {
                    onSuccess()
                    Toast.makeText(
                        viewModel.context,
                        viewModel.context.getString(R.string.s247_alarms_deleted_message),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                val errorMessage = getErrorMessage(
                    response.errorBody()?.string(),
                    viewModel.context
                )
                viewModel.deleteAlarmResponseState.emit(ResponseState.FAILURE(errorMessage))
                viewModel.errorMessage.emit(errorMessage)
            }
        } catch (e: Exception) {
            // Caught exceptions are only printed; no FAILURE state is emitted.
            println(e.localizedMessage)
        }
    }

}

// Clears the shown alarm detail after its alarm was deleted.
private fun refreshAlarmDetail(viewModel: AlarmDetailViewModel) {
    viewModel.alarmDetailsResponseState.value = ResponseState.START()
}
