package com.adventnet.webmon.android.ui.apm

/**
 * One row of the APM instance picker: the label shown and the application or instance id it selects.
 */
data class ApmInsItem(val name: String, val id: String)
