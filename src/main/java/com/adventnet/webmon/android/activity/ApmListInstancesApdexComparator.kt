/*
 * Supplies a Comparator that sorts ApmListActivity.Instances by apdex; its type parameter T is
 * never used.
 */
package com.adventnet.webmon.android.activity

import java.util.Comparator

// Orders instances by apdex, highest first
class ApmListInstancesApdexComparator<T> : Comparator<Any> {
    override fun compare(o: Any?, o1: Any?): Int {
        // The arguments are swapped inside compareValues, and any other element type throws
        // ClassCastException at the cast.
        return compareValues((o1 as ApmListActivity.Instances).apdex, (o as ApmListActivity.Instances).apdex)
    }

}
