/*
 * Runs a delayed search for ApmListActivity as a TimerTask. On the timer thread it first checks
 * whether the search was invalidated, then posts UI work that either searches the typed text or
 * restores the full list.
 */
package com.adventnet.webmon.android.activity

import android.text.Editable
import android.view.View

import com.adventnet.webmon.android.R

import java.util.TimerTask

class ApmListSearchTask(
    private val activity: ApmListActivity,
    private val editable: Editable
) : TimerTask() {
    override fun run() {
        // An invalidated run clears both flags and returns, so it never posts work to the UI
        // thread.
        if (activity.invalidatedSearch) {
            activity.searchOpen = false
            activity.invalidatedSearch = false
            return
        }

        activity.runOnUiThread {
            // Three or more characters, or text equal to the search label, starts a search; one or
            // two characters match neither branch and change nothing.
            if ((editable.length > 2) || (editable.toString() == activity.getString(R.string.search))) {
                activity.searchOpen = true
                activity.getSearchData(editable.toString())
                activity.binding.statusViewLayout.visibility = View.GONE
            }
            if (editable.isEmpty()) {
                if (!activity.binding.actionSearch.hasFocus()) {
                    activity.hideKeyboard()
                }
                activity.searchOpen = false
                activity.binding.statusViewLayout.visibility = View.VISIBLE
                activity.getData()
            }
        }
    }
}
