package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.DiskDetails
import com.google.gson.reflect.TypeToken

/**
 * Keeps List<DiskDetails> at runtime for Gson.
 */
class DiskDetailsTypeToken : TypeToken<List<DiskDetails>>()
