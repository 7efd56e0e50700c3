/*
 * Holds a domain and subdomain as immutable values.
 */
package com.adventnet.webmon.android.data.zia

data class WmsEndpoint(
    val domain: String,
    val subDomain: String,
)
