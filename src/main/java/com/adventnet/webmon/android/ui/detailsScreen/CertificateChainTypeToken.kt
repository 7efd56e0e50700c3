/*
 * Supplies Gson with the runtime type List<CertificateChain> for parsing JSON arrays.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import com.adventnet.webmon.android.data.model.CertificateChain
import com.google.gson.reflect.TypeToken

class CertificateChainTypeToken : TypeToken<List<CertificateChain>>()
