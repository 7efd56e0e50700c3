/*
 * Models the top-level bootstrap JSON with every field nullable, and isSuccess decides whether a
 * parsed response is usable.
 */
package com.adventnet.webmon.android.data.demo

import com.google.gson.annotations.SerializedName

/** Top-level JSON: `{ code?, message?, data }`. */
data class DemoBootstrapResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: DemoBootstrapData? = null,
) {
    /**
     * A null code, missing data, globals or demoAccount, or a whitespace-only token all give
     * false.
     */
    fun isSuccess(): Boolean =
        code == 0 && data?.globals?.demoAccount?.oauthToken?.isNotBlank() == true
}
