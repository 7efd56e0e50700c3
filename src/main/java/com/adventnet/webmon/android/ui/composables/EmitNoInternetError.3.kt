package com.adventnet.webmon.android.ui.composables

import android.content.Context
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel

suspend fun emitNoInternetError(
    onBoardingViewModel: OnBoardingViewModel,
    context: Context
) {
    // The message text is resolved through the given context at emit time.
    onBoardingViewModel.errorMessage.emit(
        context.getString(R.string.s247_common_no_internet_connection)
    )
}
