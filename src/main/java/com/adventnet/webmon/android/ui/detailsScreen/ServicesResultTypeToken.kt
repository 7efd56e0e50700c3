/*
 * Supplies Gson with the runtime type List<ServiceViewer> for parsing JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.ServiceViewer
import com.google.gson.reflect.TypeToken

class ServicesResultTypeToken : TypeToken<List<ServiceViewer>>()
