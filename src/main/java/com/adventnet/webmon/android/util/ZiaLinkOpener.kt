package com.adventnet.webmon.android.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.Locale

private val WEB_SCHEMES = setOf("https", "http")
private val ZIA_ALLOWED_SCHEMES = WEB_SCHEMES + setOf("mailto", "tel")

/**
 * Opens a link from ZIA if its scheme is allowed; http(s) links must also
 * have a host. Mail links open with ACTION_SENDTO, all others with ACTION_VIEW.
 */
fun openZiaLink(
    context: Context,
    rawUrl: String?
) {
    val url = rawUrl
        ?.trim()
        ?: return

    // A blank or schemeless string parses to a null scheme and returns below.
    val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return
    // Locale.ROOT keeps case folding independent of the device language, so "HTTPS" matches
    // "https".
    val scheme = uri.scheme?.lowercase(Locale.ROOT) ?: return
    if (scheme !in ZIA_ALLOWED_SCHEMES) return
    if (scheme in WEB_SCHEMES && uri.host.isNullOrBlank()) return

    val action = if (scheme == "mailto") Intent.ACTION_SENDTO else Intent.ACTION_VIEW
    // NEW_TASK lets this start from a non-Activity context such as the application.
    val intent = Intent(action, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // No app can handle the link; it is ignored.
    }
}
