/*
 * Mutable holder for one optional node string, which starts as null.
 */
package com.adventnet.webmon.android.data.model

data class Api(
    var node: String? = null

)
