package com.adventnet.webmon.android.util

import org.json.JSONObject

// A failed HTTP call as SettingsViewModel.switchUser reads it: the server's message, the whole
// response body and its error object.
class HttpResponseError(
    val errorMessage: String?,
    val responseObject: JSONObject,
    val errorObject: JSONObject
) : Exception(errorMessage)
