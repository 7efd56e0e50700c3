/*
 * Kotlin suspend contract: fetch delivers a DemoBootstrapResponse through the given coroutine
 * continuation.
 */
package com.adventnet.webmon.android.data.demo;

import kotlin.coroutines.Continuation;

public interface DemoBootstrap {
    Object fetch(Continuation<? super DemoBootstrapResponse> continuation);
}
