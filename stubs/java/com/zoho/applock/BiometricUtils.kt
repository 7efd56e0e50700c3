// Stand-in for com.zoho.applock.BiometricUtils (outside app-lock library, not served; named by the in-tree passcode screens): the device's biometric status, as androidx.biometric reports it.
package com.zoho.applock

import android.content.Context
import androidx.biometric.BiometricManager

class BiometricUtils {
    companion object {
        /** BiometricManager status: 0 ready, 11 nothing enrolled, 12 no hardware, 1 hardware unavailable. */
        @Suppress("DEPRECATION")
        fun getBiometricStatus(context: Context): Int = BiometricManager.from(context).canAuthenticate()

        /** The statuses that mean the device has biometric hardware. */
        fun getHardwareExistsValues(): List<Int> =
            listOf(BiometricManager.BIOMETRIC_SUCCESS, BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED)
    }
}
