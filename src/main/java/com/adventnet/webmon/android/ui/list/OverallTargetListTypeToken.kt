package com.adventnet.webmon.android.ui.list

import com.adventnet.webmon.android.data.model.Overalltarget
import com.google.gson.reflect.TypeToken

/**
 * Gson type token for a list of [Overalltarget].
 */
internal class OverallTargetListTypeToken : TypeToken<List<Overalltarget>>()
