/*
 * Lists monitor sub groups as checkable rows and passes each tick or untick to an
 * OnMonitorSubGroupItemCheckListener. The adapter never edits the selection itself: the caller
 * sends it back through updateSelectedList, and each bind marks a row checked when a selected
 * entry shares its monitorId. subGroupList is shown as given, with no filtering.
 */
package com.adventnet.webmon.android.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.MonitorDetails

class MuteAlertSubGroupAdapter(
    val subGroupList: ArrayList<MonitorDetails>,
    var currentSelectedSubGroupsList: ArrayList<MonitorDetails>,
    val onItemCheckListener: OnMonitorSubGroupItemCheckListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnMonitorSubGroupItemCheckListener {
        fun onMonitorSubGroupItemCheck(item: MonitorDetails)
        fun onMonitorSubGroupItemUncheck(item: MonitorDetails)
    }

    fun updateSelectedList(selectedItems: ArrayList<MonitorDetails>) {

        // Rebinding every row is what refreshes the check marks after the caller's selection
        // changes.
        currentSelectedSubGroupsList = selectedItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.mute_alert_monitor_sub_group_item, parent, false)

        return MuteAlertSubGroupViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val holderPos = holder as MuteAlertSubGroupViewHolder
        val item = subGroupList[position]

        holderPos.name.text = item.name
        holderPos.check.tag = item.monitorId

        // A row with monitorId 3 is checked whenever any entry in the selection has id 3,
        // whichever object that entry is.
        if (currentSelectedSubGroupsList.filter { it.monitorId == subGroupList[position].monitorId }
                .isEmpty()) {
            holderPos.check.isChecked = false
        } else {
            holderPos.check.isChecked = true
        }

        // The CheckBox toggles itself before this listener runs, so isChecked already holds the
        // state to report.
        holderPos.check.setOnClickListener {
            if (holderPos.check.isChecked) {
                onItemCheckListener.onMonitorSubGroupItemCheck(item)
            } else {
                onItemCheckListener.onMonitorSubGroupItemUncheck(item)
            }
        }

        holderPos.setOnClickListener {
            // Row taps bypass the CheckBox, so its state is inverted here first and then reported
            // the same way as a direct tap.
            holderPos.check.isChecked = !holderPos.check.isChecked

            if (holderPos.check.isChecked) {
                onItemCheckListener.onMonitorSubGroupItemCheck(item)
            } else {
                onItemCheckListener.onMonitorSubGroupItemUncheck(item)
            }
        }
    }

    override fun getItemCount(): Int {

        return subGroupList.size
    }

    inner class MuteAlertSubGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        internal val name: TextView = view.findViewById(R.id.name)
        internal val check: CheckBox = view.findViewById(R.id.check_mark)

        fun setOnClickListener(onClickListener: View.OnClickListener) {

            itemView.setOnClickListener(onClickListener)
        }
    }
}
