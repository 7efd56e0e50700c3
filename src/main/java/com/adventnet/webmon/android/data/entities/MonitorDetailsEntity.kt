/*
 * Pairs an outage id with a category name.
 */
package com.adventnet.webmon.android.data.entities

class MonitorDetailsEntity(val outageId: String, val categoryName:String) {
}
