/*
 * Supplies Gson with the full runtime type List<ServerCertificate> for parsing JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.ServerCertificate
import com.google.gson.reflect.TypeToken

class ServerCertificateTypeToken : TypeToken<List<ServerCertificate>>()
