/*
 * Supplies Gson with the runtime type List<Protocols> for parsing JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.Protocols
import com.google.gson.reflect.TypeToken

class ProtocolsTypeToken : TypeToken<List<Protocols>>()
