/*
 * Supplies Gson with the runtime type List<BrandReputation> for parsing JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.BrandReputation
import com.google.gson.reflect.TypeToken

class BrandReputationTypeToken : TypeToken<List<BrandReputation>>()
