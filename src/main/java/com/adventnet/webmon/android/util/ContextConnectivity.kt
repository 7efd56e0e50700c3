@file:JvmName("ContextConnectivity")
package com.adventnet.webmon.android.util

import android.content.Context

/** Receiver forms of [isConnected] that the G3 code calls: `context.isConnected()` and `context.isConnected`. */
@JvmName("isContextConnected")
fun Context.isConnected(): Boolean = isConnected(this)

val Context.isConnected: Boolean
    @JvmName("getContextConnected") get() = isConnected(this)
