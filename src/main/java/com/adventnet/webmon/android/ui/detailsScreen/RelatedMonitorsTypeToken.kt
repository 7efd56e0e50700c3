/*
 * Supplies Gson with the runtime type List<RelatedMonitors> for parsing JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.RelatedMonitors
import com.google.gson.reflect.TypeToken

class RelatedMonitorsTypeToken : TypeToken<List<RelatedMonitors>>()
