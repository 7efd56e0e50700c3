/*
 * Accepts an origin string only if it parses as a URI with the https scheme, no user info, no
 * explicit port and a host that matches an allowed pattern. Null, blank or unparsable input
 * returns false instead of throwing.
 */
package com.adventnet.webmon.android.util

import java.net.URI
import java.net.URISyntaxException
import java.util.Locale

object DeepLinkValidator {

    /**
     * Entries starting with "*." match any subdomain by suffix. Any other entry would need an
     * exact host match.
     */
    private val ALLOWED_HOSTS = setOf(
        "*.talrazo.com",
        "*.site24x7.eu",
        "*.site24x7.in",
        "*.site24x7.cn",
        "*.site24x7.ca",
        "*.site24x7.sa",
        "*.site24x7.net.au",
        "*.site24x7.jp"
    )

    fun isTrustedOrigin(origin: String?): Boolean {
        if (origin.isNullOrBlank()) return false
        val uri = try {
            URI(origin)
        } catch (e: URISyntaxException) {
            return false
        }
        if (!"https".equals(uri.scheme, ignoreCase = true)) return false
        if (uri.userInfo != null) return false
        if (uri.port != -1) return false
        val host = uri.host ?: return false
        val hostLower = host.lowercase(Locale.US)
        // The host is lowercased first, so "App.Site24x7.com" passes. The suffix needs the leading
        // dot, so bare "talrazo.com" fails.
        return ALLOWED_HOSTS.any { pattern ->
            if (pattern.startsWith("*.")) hostLower.endsWith(pattern.substring(1)) else hostLower == pattern
        }
    }
}
