/*
 * Supplies Gson with the runtime type List<CurrentPageStats> for parsing JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.CurrentPageStats
import com.google.gson.reflect.TypeToken

class CurrentPageStatsTypeToken : TypeToken<List<CurrentPageStats>>()
