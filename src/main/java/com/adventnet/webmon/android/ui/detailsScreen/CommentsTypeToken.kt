/*
 * Supplies Gson with the runtime type List<Comments> for parsing JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.Comments
import com.google.gson.reflect.TypeToken

class CommentsTypeToken : TypeToken<List<Comments>>()
