/*
 * Supplies Gson with the runtime type List<NetworkDetails> for parsing JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.NetworkDetails
import com.google.gson.reflect.TypeToken

class NetworkDetailsTypeToken : TypeToken<List<NetworkDetails>>()
