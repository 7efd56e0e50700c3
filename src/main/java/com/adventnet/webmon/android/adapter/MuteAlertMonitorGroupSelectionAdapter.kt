/*
 * Shows a checkable, expandable list of monitor groups for muting alerts, and each row nests a
 * list of that group's sub-monitors. The adapter keeps a visible group list plus two snapshots
 * taken by setCopy: all groups, and all of their sub-monitors flattened into one list. filter
 * rebuilds the visible list from those snapshots. A group row's checkbox state comes from
 * currentSelectedItems, which is replaced through updateSelectedList, while sub-monitor picks are
 * added to currentSelectedSubGroupsList, the list passed to every nested adapter; each nested pick
 * or unpick reports the combined count to the activity.
 */
package com.adventnet.webmon.android.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.MonitorDetails
import com.adventnet.webmon.android.activity.MonitorGroupDetails
import com.adventnet.webmon.android.activity.MuteAlertMonitorSelectionActivity
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.Site24X7Utility
import com.adventnet.webmon.android.util.Site24X7Utility.INSTANCE as Site24X7Utility
import java.util.Locale

/**
 * monitorGroupList is kept by reference as moniotorGroupsList, so the clear and addAll calls in
 * filter also change the caller's list.
 */
class MuteAlertMonitorGroupSelectionAdapter(
    monitorGroupList: ArrayList<MonitorGroupDetails>,
    currentSelectedItems: ArrayList<MonitorGroupDetails>,
    currentSelectedSubGroupsList:ArrayList<MonitorDetails>,
    private val activity:MuteAlertMonitorSelectionActivity,
    onItemCheckListener: OnMonitorGroupItemCheckListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var currentSelectedItems = ArrayList<MonitorGroupDetails>()
    var currentSelectedSubGroupsList = ArrayList<MonitorDetails>()
    internal var cts = Constants.INSTANCE
    internal var siteUtil = Site24X7Utility
    private var moniotorGroupsList = ArrayList<MonitorGroupDetails>()
    /**
     * Full group snapshot that filter restores from; it only reflects the groups present when
     * setCopy last ran.
     */
    private val moniotorGroupsListCopy = ArrayList<MonitorGroupDetails>()
    /**
     * Every group's sub-monitors in one list; a monitor that appears in two groups is stored
     * twice.
     */
    private val moniotorSubGroupsListCopy = ArrayList<MonitorDetails>()
    val onItemClick: OnMonitorGroupItemCheckListener

    init {
        this.moniotorGroupsList = monitorGroupList
        this.onItemClick = onItemCheckListener
        this.currentSelectedItems = currentSelectedItems
        this.currentSelectedSubGroupsList = currentSelectedSubGroupsList
        // Must follow the assignment of moniotorGroupsList, or both snapshots would be built from
        // the empty default list.
        setCopy()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.mute_alert_monior_group_single, parent, false)
        return MuteAlertMonitorSelectionHolder(view)
    }

    /**
     * Swaps in the new selection and rebinds every row so the checkboxes match; no listener is
     * called.
     */
    fun updateSelectedList(selectedItems: ArrayList<MonitorGroupDetails>) {
        currentSelectedItems = selectedItems
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MuteAlertMonitorSelectionHolder
        // position indexes the filtered list, not the full snapshot.
        val monitorInfo: MonitorGroupDetails = moniotorGroupsList[position]
        viewHolder.name.text = monitorInfo.groupDisplayName
        viewHolder.check.tag = monitorInfo.groupId


        // Check the monitor in the local user selected list
        val existedList: MutableList<MonitorGroupDetails> =
            ArrayList()
        // Selection is matched by groupId, so a separate instance with the same id still shows as
        // checked.
        for (monitorDetails in currentSelectedItems) {
            if (monitorDetails.groupId == moniotorGroupsList[position].groupId) {
                existedList.add(monitorDetails)
            }
        }

        // isExpanded lives on the model, so the expanded state survives rebinding and filtering.
        if (monitorInfo.isExpanded) {
            viewHolder.imgExpandCollapse.setImageResource(R.drawable.ic_up_arrow_blue)
            viewHolder.subGroupList.visibility = View.VISIBLE
        } else {
            viewHolder.imgExpandCollapse.setImageResource(R.drawable.ic_down_arrow)
            viewHolder.subGroupList.visibility = View.GONE
        }

        if (existedList.isEmpty()) {
            viewHolder.check.isChecked = false
        } else {
            viewHolder.check.isChecked = true
        }

        // INVISIBLE keeps the arrow's space in the row; the nested list still follows isExpanded
        // even when there is nothing to show.
        if(monitorInfo.subGroupsList.isNullOrEmpty())
            viewHolder.imgExpandCollapse.visibility = View.INVISIBLE
        else {
            viewHolder.imgExpandCollapse.visibility = View.VISIBLE
            // A new layout manager and nested adapter are created on every bind of this row.
            viewHolder.subGroupList.layoutManager = LinearLayoutManager(viewHolder.subGroupList.context)
            viewHolder.subGroupList.adapter = MuteAlertSubGroupAdapter(
                monitorInfo.subGroupsList,
                currentSelectedSubGroupsList,
                object : MuteAlertSubGroupAdapter.OnMonitorSubGroupItemCheckListener {
                    override fun onMonitorSubGroupItemCheck(item: MonitorDetails) {
                        // add does not check for duplicates, and remove on uncheck drops only the
                        // first equal entry.
                        this@MuteAlertMonitorGroupSelectionAdapter.currentSelectedSubGroupsList.add(item)
                        (viewHolder.subGroupList.adapter as MuteAlertSubGroupAdapter).updateSelectedList(this@MuteAlertMonitorGroupSelectionAdapter.currentSelectedSubGroupsList)

                        // The count is read when the callback runs, e.g. 2 selected groups and 3
                        // selected sub-monitors report 5.
                        activity.updateParticipantsCount(this@MuteAlertMonitorGroupSelectionAdapter.currentSelectedSubGroupsList.size + currentSelectedItems.size)
                    }

                    override fun onMonitorSubGroupItemUncheck(item: MonitorDetails) {
                        this@MuteAlertMonitorGroupSelectionAdapter.currentSelectedSubGroupsList.remove(item)
                        (viewHolder.subGroupList.adapter as MuteAlertSubGroupAdapter).updateSelectedList(this@MuteAlertMonitorGroupSelectionAdapter.currentSelectedSubGroupsList)
                        activity.updateParticipantsCount(this@MuteAlertMonitorGroupSelectionAdapter.currentSelectedSubGroupsList.size + currentSelectedItems.size)
                    }
                })
        }

        viewHolder.imgExpandCollapse.setOnClickListener { v ->
            monitorInfo.isExpanded = !monitorInfo.isExpanded
            // Toggling one row rebinds the whole list, which redraws the arrow and the nested list
            // visibility.
            notifyDataSetChanged()
        }

        // The CheckBox has already toggled itself when this runs, so isChecked is the new state;
        // the adapter does not change currentSelectedItems itself.
        viewHolder.check.setOnClickListener { v ->
            if (viewHolder.check.isChecked) onItemClick.onMonitorGroupItemCheck(monitorInfo) else onItemClick.onMonitorGroupItemUncheck(monitorInfo)
        }

        // A tap on the row body flips the checkbox by hand and then reports it the same way the
        // checkbox click does.
        viewHolder.contentLayout.setOnClickListener { v ->
            viewHolder.check.isChecked = !viewHolder.check.isChecked
            if (viewHolder.check.isChecked) onItemClick.onMonitorGroupItemCheck(monitorInfo) else onItemClick.onMonitorGroupItemUncheck(monitorInfo)
        }
    }

    /**
     * Empty text restores every group. Otherwise the match is a case-insensitive substring test:
     * "db" keeps a group named "DB Servers" and also any group holding a sub-monitor named
     * "db-primary".
     */
    fun filter(text: String) {
        moniotorGroupsList.clear()
        if (text.isEmpty()) {
            moniotorGroupsList.addAll(moniotorGroupsListCopy)
            activity.clearEmptyView()
        } else {
            val textToSearch: String = text.lowercase(Locale.ROOT)
            for (monitorDetails : MonitorGroupDetails in moniotorGroupsListCopy) {
                if (monitorDetails.groupDisplayName.lowercase(Locale.ROOT).contains(textToSearch)) {
                    moniotorGroupsList.add(monitorDetails)
                }
            }

            // A group is also kept when one of its sub-monitors matches by name. Sub-monitors are
            // matched back to groups by monitorId, and a group already in the list is not added
            // again.
            for(monitorDetails : MonitorDetails in moniotorSubGroupsListCopy) {
                if(monitorDetails.name.lowercase(Locale.ROOT).contains(textToSearch)){
                    for (grpDetails: MonitorGroupDetails in moniotorGroupsListCopy) {
                        if(!grpDetails.subGroupsList.isNullOrEmpty()) {
                            for(mon: MonitorDetails in grpDetails.subGroupsList!!) {
                                // contains relies on MonitorGroupDetails equality, so a group that
                                // already matched by its own name is not added again.
                                if(mon.monitorId == monitorDetails.monitorId && !moniotorGroupsList.contains(grpDetails)) {
                                    moniotorGroupsList.add(grpDetails)
                                }
                            }
                        }
                    }
                }
            }
            // The empty view is shown only for a search that matches nothing; clearing the search
            // always hides it.
            if(moniotorGroupsList.size == 0) {
                activity.openEmptyView()
            } else {
                activity.clearEmptyView()
            }
        }
        // Runs in both branches, so the list is redrawn even when the result is unchanged.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return moniotorGroupsList.size
    }

    /**
     * Rebuilds both snapshots from the current visible list, so calling it while a filter is
     * active makes the filtered result the new full set.
     */
    fun setCopy() {
        moniotorGroupsListCopy.clear()
        moniotorGroupsListCopy.addAll(moniotorGroupsList)
        moniotorSubGroupsListCopy.clear()
        for (monGrp: MonitorGroupDetails in moniotorGroupsList) {
            if(!monGrp.subGroupsList.isNullOrEmpty()) {
                for(mon: MonitorDetails in  monGrp.subGroupsList!!) {
                    moniotorSubGroupsListCopy.add(mon)
                }
            }
        }
    }

    /**
     * Caches the row's views once per holder so binding does not repeat the lookups.
     */
    inner class MuteAlertMonitorSelectionHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal val name: TextView
        internal val check: CheckBox
        internal val imgExpandCollapse: ImageView
        internal val subGroupList: RecyclerView
        internal val contentLayout: ConstraintLayout

        /**
         * Sets a listener on the whole row view, whereas binding sets listeners only on the
         * checkbox, the arrow and the content layout.
         */
        fun setOnClickListener(onClickListener: View.OnClickListener) {
            itemView.setOnClickListener(onClickListener)
        }

        init {
            name = view.findViewById(R.id.name)
            check = view.findViewById(R.id.check_mark)
            imgExpandCollapse = view.findViewById(R.id.img_expand_collapse)
            subGroupList = view.findViewById(R.id.sub_group_list)
            contentLayout = view.findViewById(R.id.content_layout)
        }
    }

    /**
     * Called for group rows only, from both the checkbox click and the row tap, with the group's
     * model object.
     */
    interface OnMonitorGroupItemCheckListener {
        fun onMonitorGroupItemCheck(item: MonitorGroupDetails)
        fun onMonitorGroupItemUncheck(item: MonitorGroupDetails)
    }
}
