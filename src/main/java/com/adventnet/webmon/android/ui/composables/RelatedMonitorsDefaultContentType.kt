/*
 * Content-type function that returns null for every related monitor, so all share one type.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.model.RelatedMonitors

object RelatedMonitorsDefaultContentType: Function1<RelatedMonitors, Nothing?> {
    override fun invoke(it: RelatedMonitors) = null
}
