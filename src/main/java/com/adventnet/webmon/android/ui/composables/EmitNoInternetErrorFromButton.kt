/*
 * Sends the localized no-internet text into the view model's errorMessage flow.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel

class EmitNoInternetErrorFromButton(
    private val viewModel: OnBoardingViewModel,
    private val context: Context
) {
    /**
     * The text is looked up on each call, using the held Context's resources.
     */
    suspend fun execute() {
        viewModel.errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))
    }
}
