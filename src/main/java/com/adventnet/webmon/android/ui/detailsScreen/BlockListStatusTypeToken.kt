/*
 * Supplies Gson with the runtime type List<BlockListStatus> for parsing JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.BlockListStatus
import com.google.gson.reflect.TypeToken

class BlockListStatusTypeToken : TypeToken<List<BlockListStatus>>()
