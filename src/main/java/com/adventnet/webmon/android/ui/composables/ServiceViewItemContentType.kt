package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.model.ServiceViewer

// Default content type for the service list items.
internal val ServiceViewItemContentType = { dataServiceViewer: ServiceViewer -> null }
