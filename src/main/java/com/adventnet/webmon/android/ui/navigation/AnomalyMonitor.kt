package com.adventnet.webmon.android.ui.navigation

// Stand-ins for the anomaly-list types that NavigationViewModel's anomaly filter state names
// (anomalyList, monitorTypeMap, graphList, graphListCopy) and that exist nowhere in the tree:
// only their names are used, as element types of lists that start empty.
class AnomalyMonitor

class ZIActanomalySet

// The filter value updateMonitorTypeList treats as "no monitor type chosen".
const val NULL_CHECK = "null"
