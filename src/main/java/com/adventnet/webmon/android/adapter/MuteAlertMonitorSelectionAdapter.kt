/*
 * Shows monitors as checkable rows and reports each tick or untick to an OnItemCheckListener. The
 * selection itself stays with the caller, which hands it back through updateSelectedList; a row is
 * shown checked when any selected entry shares its monitorId. filter handles search by rebuilding
 * the visible list from the snapshot that setCopy takes and asking the activity to show or hide
 * its empty view. setCopy has to run again whenever the full list changes, or a search brings back
 * the old rows.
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
import com.adventnet.webmon.android.activity.MuteAlertMonitorSelectionActivity
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.Site24X7Utility
import com.adventnet.webmon.android.util.Site24X7Utility.INSTANCE as Site24X7Utility
import java.util.Locale

class MuteAlertMonitorSelectionAdapter(
    monitorsList: ArrayList<MonitorDetails>,
    private var currentSelectedItems: ArrayList<MonitorDetails>,
    private var activity: MuteAlertMonitorSelectionActivity,
    onItemCheckListener: OnItemCheckListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var cts = Constants.INSTANCE
    internal var siteUtil = Site24X7Utility

    /**
     * Holds the very list object the caller passed in, so filter clears and refills the caller's
     * list as well.
     */
    private var participantsList: ArrayList<MonitorDetails> = monitorsList
    /**
     * Snapshot of the full list that filter searches; it changes only when setCopy runs.
     */
    private val participantsCopy: ArrayList<MonitorDetails> = arrayListOf()
    val onItemClick: OnItemCheckListener = onItemCheckListener

    init {
        // Without this snapshot participantsCopy would start empty, and the first filter call
        // would clear every row with nothing to restore.
        setCopy()
    }

    interface OnItemCheckListener {
        fun onItemCheck(item: MonitorDetails)
        fun onItemUncheck(item: MonitorDetails)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.mute_alert_monitor_single, parent, false)

        return MuteAlertMonitorSelectionHolder(view)
    }

    fun updateSelectedList(selectedItems: ArrayList<MonitorDetails>) {

        // Only the reference is swapped, and rows read it when they are bound, so the full refresh
        // is what makes the check marks follow the new selection.
        currentSelectedItems = selectedItems
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val holderPos = holder as MuteAlertMonitorSelectionHolder
        val item = participantsList[position]

        holderPos.name.text = item.name
        holderPos.check.tag = item.monitorId

        // Matching is by monitorId and not by object, so a selected entry with id 7 checks the row
        // for monitor 7 even when it is a different MonitorDetails instance.
        if (currentSelectedItems.filter { it.monitorId == participantsList[position].monitorId }
                .isEmpty()) {
            holderPos.check.isChecked = false
        } else {
            holderPos.check.isChecked = true
        }

        // A CheckBox flips its own state before its click listener runs, so isChecked already
        // holds the new value.
        holderPos.check.setOnClickListener {

            if (holderPos.check.isChecked) {
                onItemClick.onItemCheck(item)
            } else {
                onItemClick.onItemUncheck(item)
            }
        }

        // Taps elsewhere on the row do not reach the CheckBox, so its state is flipped here by
        // hand before it is reported.
        holderPos.setOnClickListener {
            holderPos.check.isChecked = !holderPos.check.isChecked

            if (holderPos.check.isChecked) {
                onItemClick.onItemCheck(item)
            } else {
                onItemClick.onItemUncheck(item)
            }
        }
    }

    override fun getItemCount(): Int {

        return participantsList.size
    }

    fun setCopy() {

        participantsCopy.clear()
        participantsCopy.addAll(participantsList)
    }

    fun filter(text: String) {

        // Clearing first means every branch rebuilds from participantsCopy and never narrows the
        // results of an earlier search.
        participantsList.clear()

        if (text.isEmpty()) {
            participantsList.addAll(participantsCopy)
            activity.clearEmptyView()
        } else {
            // Both sides are lowercased with Locale.ROOT, so searching "Web" matches a monitor
            // named "my website".
            val search: String = text.lowercase(
                Locale.ROOT
            )

            for (item in participantsCopy) {
                if (item.name.lowercase(
                        Locale.ROOT
                    ).contains(search)
                ) {
                    participantsList.add(item)
                }
            }

            if (participantsList.size == 0) {
                activity.openEmptyView()
            } else {
                activity.clearEmptyView()
            }

        }

        notifyDataSetChanged()
    }

    inner class MuteAlertMonitorSelectionHolder(view: View) : RecyclerView.ViewHolder(view) {

        internal val name: TextView = view.findViewById(R.id.name)
        internal val check: CheckBox = view.findViewById(R.id.check_mark)

        fun setOnClickListener(onClickListener: View.OnClickListener) {

            itemView.setOnClickListener(onClickListener)
        }
    }
}
