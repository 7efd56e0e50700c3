/*
 * Captures List<EventLogs> as a type token for Gson deserialization.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.EventLogs
import com.google.gson.reflect.TypeToken

class EventLogsListType : TypeToken<List<EventLogs>>()
