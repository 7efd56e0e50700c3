package com.adventnet.webmon.android.ui.list

import com.adventnet.webmon.android.ui.navigation.OutageUserList

/**
 * The rows of the outage "view more" list are the outage entries that NavigateToViewMore hands over.
 */
typealias MonitorListData = OutageUserList
