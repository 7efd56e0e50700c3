/*
 * Supplies Gson with the runtime type List<ProcessDetails> for parsing JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.ProcessDetails
import com.google.gson.reflect.TypeToken

class ProcessDetailsTypeToken : TypeToken<List<ProcessDetails>>()
