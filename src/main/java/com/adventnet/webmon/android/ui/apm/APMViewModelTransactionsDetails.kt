/*
 * Loads the APM transactions table for a monitor and publishes it on transactionsListFlow,
 * following the same loading, request and result steps as the traces loader. Each tabledata object
 * becomes a Transactions entry: apdex is normalised, the mean time is shown as a whole number, and
 * the call and error counts default to 0. For the errtxn type, rows with no errors are dropped.
 * Any exception while parsing turns the whole result into a generic FAILURE.
 */
package com.adventnet.webmon.android.ui.apm

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.apm.APMViewModel.Transactions
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getErrorMessage
import org.json.JSONObject

suspend fun APMViewModel.fetchTransactionsDetails(
    isPullToRefresh: Boolean,
    searchValue:String,
    type: String?,
    monitorId: String?,
    period: String,
    sortingValue:String,
    transactionType:String
){
    if(isPullToRefresh)
        isRefreshing.emit(true)
    else
        transactionsListFlow.emit(ResponseState.LOADING())

    // An empty search term selects the URL overload without a search parameter; otherwise the term
    // is passed before the sort value and transaction type.
    val response = remoteDataSource.getResponseString(
        when{
            searchValue.isNullOrEmpty() ->
            {
                urlUtils.getApmTransactionsList(
                    type,
                    monitorId,
                    period,
                    sortingValue,
                    transactionType
                )
            }
            else -> {
                urlUtils
                    .getApmTransactionsList(
                        type,
                        monitorId,
                        period,
                        searchValue,
                        sortingValue,
                        transactionType
                    )
            }
        }
    )
    try {
        if (response.isSuccessful && !response.body().isNullOrEmpty())
        {
            val transactionsList: MutableList<Transactions> = mutableListOf()
            // The body must hold a data object containing a tabledata array; a missing key throws
            // and is reported through the catch as FAILURE.
            val transactionArray =
                response.body()
                    ?.let {
                        JSONObject(it)
                    }
                    ?.getJSONObject("data")
                    ?.getJSONArray("tabledata")

            transactionArray.let{ jArray ->
                jArray?.let {
                    val jObj = it.length()
                    for (i in 0 until jObj) {
                        val action = jArray.getJSONObject(i)
                        // A string apdex of "1.0" is shown as "1", any other value such as 0.85 is
                        // kept as is, and a row without apdex shows the hyphen resource.
                        val apdex = if (action.has("apdex")) {
                            if(action.getString("apdex")=="1.0")
                                "1"
                            else
                                (action.get("apdex")).toString()
                        } else {
                            context.getString(R.string.s247_hyphen)
                        }
                        // Both response_time_data and info are required in every row; a missing
                        // one throws and fails the whole list, while a missing transaction_id only
                        // yields an empty string.
                        val response_time =
                            action.getJSONObject("response_time_data")
                        val transactionId: String =
                            action.getJSONObject("info").optString("transaction_id")
                        val transactionName: String =
                            action.getJSONObject("info")
                                .optString(
                                    "transaction_name",
                                    context.getString(R.string.s247_hyphen)
                                )

                        // A missing or empty response_time leaves the mean time blank. Otherwise
                        // optInt truncates it to a whole number, so 123.7 becomes "123", and a
                        // non-numeric value becomes "0".
                        val meanTime: String = if(response_time.optString("response_time")=="")
                            ""
                        else
                            try{
                                response_time.optInt("response_time").toString()
                            }
                            catch (e: Exception){
                                ""
                            }
                        // Missing request_count or error_count values default to 0, so these
                        // strings are never empty.
                        val noOfCalls: String = (response_time.optInt("request_count", 0)).toString()
                        val errors: String = (response_time.optInt("error_count", 0)).toString()
                        // For errtxn only rows whose error count is not "0" are kept; for example,
                        // a row with error_count 3 is added and one with 0 is skipped. Other
                        // transaction types keep every row.
                        if(transactionType=="errtxn"){
                            if(errors!="0")
                                transactionsList.add(
                                    Transactions(
                                        transactionId,
                                        transactionName,
                                        apdex,
                                        meanTime,
                                        noOfCalls,
                                        errors
                                    )
                                )
                        }
                        else{
                            transactionsList.add(
                                Transactions(
                                    transactionId,
                                    transactionName,
                                    apdex,
                                    meanTime,
                                    noOfCalls,
                                    errors
                                )
                            )
                        }

                    }
                }
            }

            // SUCCESS carries the filtered list, which can be empty when no rows remain after the
            // errtxn filter.
            transactionsListFlow.emit(ResponseState.SUCCESS(transactionsList))
        } else {
            transactionsListFlow.emit(
                ResponseState.FAILURE(
                    getErrorMessage(
                        response.errorBody()?.string(), context
                    )
                )
            )
        }
    } catch (e: Exception) {
        // Parse errors are printed and reported as a FAILURE.
        println(e.localizedMessage)
        // A null error body makes getErrorMessage return its generic message for parse failures.
        transactionsListFlow.emit(
            ResponseState.FAILURE(
                getErrorMessage(
                    null, context
                )
            )
        )
    }
}
