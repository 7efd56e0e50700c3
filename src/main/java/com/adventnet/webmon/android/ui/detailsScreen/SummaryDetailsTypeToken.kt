/*
 * Supplies Gson with the runtime type List<SummaryDetails> for parsing JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.SummaryDetails
import com.google.gson.reflect.TypeToken

class SummaryDetailsTypeToken : TypeToken<List<SummaryDetails>>()
