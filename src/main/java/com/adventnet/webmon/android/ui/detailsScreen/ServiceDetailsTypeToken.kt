/*
 * Supplies Gson with the runtime type List<ServiceDetails> for parsing JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.ServiceDetails
import com.google.gson.reflect.TypeToken

class ServiceDetailsTypeToken : TypeToken<List<ServiceDetails>>()
