/*
 * Checks DeepLinkValidator.isTrustedOrigin against accepted and refused URLs, each call on its own
 * input.
 */
package com.adventnet.webmon.android.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Deep links are followed only from the app's own https hosts. */
class DeepLinkValidatorTest {
    @Test
    fun trustsOwnHostsOverHttps() {
        assertTrue(DeepLinkValidator.isTrustedOrigin("https://www.talrazo.com/app/monitors/1001"))
        // A mixed-case host is accepted, so the host is matched without regard to case.
        assertTrue(DeepLinkValidator.isTrustedOrigin("https://App.Talrazo.com/home/monitors"))
    }

    @Test
    fun refusesOtherOriginsPortsUserInfoAndPlainHttp() {
        assertFalse(DeepLinkValidator.isTrustedOrigin(null))
        // The bare domain is refused, and so is a host that only begins with an accepted one.
        assertFalse(DeepLinkValidator.isTrustedOrigin("https://talrazo.com/app"))
        assertFalse(DeepLinkValidator.isTrustedOrigin("https://www.talrazo.com.evil.test/app"))
        assertFalse(DeepLinkValidator.isTrustedOrigin("http://www.talrazo.com/app"))
        // Even the https default port written out is refused, as is user info before the host.
        assertFalse(DeepLinkValidator.isTrustedOrigin("https://www.talrazo.com:443/app"))
        assertFalse(DeepLinkValidator.isTrustedOrigin("https://user@www.talrazo.com/app"))
        // A space makes the string an invalid URI, which must give false rather than throw.
        assertFalse(DeepLinkValidator.isTrustedOrigin("https://www.talrazo.com/a b"))
    }
}
