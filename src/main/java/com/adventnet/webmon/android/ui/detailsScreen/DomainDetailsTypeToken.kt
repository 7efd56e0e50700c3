/*
 * Supplies Gson with the runtime type List<DomainDetails> for parsing JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.DomainDetails
import com.google.gson.reflect.TypeToken

class DomainDetailsTypeToken : TypeToken<List<DomainDetails>>()
