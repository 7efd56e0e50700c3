/*
 * Supplies Gson with the runtime type List<SnapshotDetails> for parsing JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.SnapshotDetails
import com.google.gson.reflect.TypeToken

class SnapshotDetailsTypeToken : TypeToken<List<SnapshotDetails>>()
