package com.adventnet.webmon.android.data.demo

/** Domain exception for bootstrap failures. */
class DemoBootstrapException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
