/*
 * Supplies Gson with the runtime type List<Outages> for parsing JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.Outages
import com.google.gson.reflect.TypeToken

class OutagesTypeToken : TypeToken<List<Outages>>()
