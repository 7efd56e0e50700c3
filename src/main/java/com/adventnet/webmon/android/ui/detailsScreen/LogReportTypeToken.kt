/*
 * Supplies Gson with the runtime type List<LogReport> for parsing JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.LogReport
import com.google.gson.reflect.TypeToken

class LogReportTypeToken : TypeToken<List<LogReport>>()
