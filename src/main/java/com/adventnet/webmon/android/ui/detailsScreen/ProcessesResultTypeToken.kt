/*
 * Supplies Gson with the runtime type List<ProcessViewer> for parsing JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.ProcessViewer
import com.google.gson.reflect.TypeToken

class ProcessesResultTypeToken : TypeToken<List<ProcessViewer>>()
