/*
 * Turns biometric prompt callbacks into a single call of a success, cancel or failure handler. The
 * shared finished flag lets only the first outcome run a handler. failedAttempts counts rejected
 * tries across callbacks, and when it reaches the limit the prompt held in the shared reference is
 * cancelled.
 */
package com.adventnet.webmon.android.util

import androidx.biometric.BiometricPrompt
import kotlin.jvm.internal.Ref

internal class ScreenLockCallback(private val onAuthenticationSuccess: () -> Unit,
                                  private val finished: Ref.BooleanRef,
                                  private val onAuthenticationCancelled : (() -> Unit)?,
                                  private val onAuthenticationFailed : () -> Unit,
                                  private val failedAttempts: Ref.IntRef,
                                  private val maxFailedAttempts: Int,
                                  private val biometricPrompt: Ref.ObjectRef<BiometricPrompt?>) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        finished.screenLockFinish(onAuthenticationSuccess)
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        // User cancelled, negative button pressed or authentication cancelled by the system
        val isCancelled = errorCode == 10 || errorCode == 13 || errorCode == 5
        // A cancellation runs the cancel handler if one was given, otherwise the failure handler.
        // Any other error always runs the failure handler.
        val failedFunction = if (!isCancelled) onAuthenticationFailed  else (onAuthenticationCancelled ?: onAuthenticationFailed)
        finished.screenLockFinish(failedFunction)
    }

    override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()
        failedAttempts.element++
        if (failedAttempts.element >= maxFailedAttempts) {
            finished.screenLockFinish(onAuthenticationFailed)
            // The shared reference must hold the prompt by now; if it is null, this throws.
            val prompt = biometricPrompt.element
                ?: throw UninitializedPropertyAccessException("lateinit property biometricPrompt has not been initialized")
            // The flag is already set here, so any error callback caused by this cancel runs no
            // second handler.
            prompt.cancelAuthentication()
        }
    }
}

// The first outcome finishes the prompt and runs its handler; any later outcome is ignored.
private fun Ref.BooleanRef.screenLockFinish(action: () -> Unit) {
    if (!element) {
        element = true
        action()
    }
}
