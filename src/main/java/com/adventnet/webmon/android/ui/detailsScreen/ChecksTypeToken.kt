/*
 * Supplies Gson with the runtime type List<Checks> for parsing JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.Checks
import com.google.gson.reflect.TypeToken

class ChecksTypeToken : TypeToken<List<Checks>>()
