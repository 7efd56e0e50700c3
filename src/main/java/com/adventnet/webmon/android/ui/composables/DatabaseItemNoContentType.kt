package com.adventnet.webmon.android.ui.composables

// Default content type for database list items: none.
internal val databaseItemNoContentType: (Any?) -> Nothing? = { null }
