/*
 * Supplies Gson with the runtime type List<GlobalStatus> for parsing JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.GlobalStatus
import com.google.gson.reflect.TypeToken

class GlobalStatusTypeToken : TypeToken<List<GlobalStatus>>()
