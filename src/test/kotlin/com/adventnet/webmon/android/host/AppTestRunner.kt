package com.adventnet.webmon.android.host

import org.robolectric.RobolectricTestRunner
import javax.net.ssl.SSLContext

/**
 * Robolectric with the host parts the app needs before it starts: the device key store stand-in,
 * and the JDK's TLS set up before Robolectric puts Conscrypt first (the local server speaks TLS
 * through the JDK, which fails once Conscrypt is provider #1).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    companion object {
        init {
            FakeAndroidKeyStore.install()
            SSLContext.getInstance("TLS", "SunJSSE").apply { init(null, null, null) }.createSSLEngine()
        }
    }
}
