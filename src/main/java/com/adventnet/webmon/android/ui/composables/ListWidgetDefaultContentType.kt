/*
 * Content-type function that returns null for every GlobalStatus, so all share one type.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.model.GlobalStatus

object ListWidgetDefaultContentType: Function1<GlobalStatus, Nothing?> {
    override fun invoke(it: GlobalStatus) = null
}
