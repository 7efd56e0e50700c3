/*
 * Shows a list of outages grouped by monitor, with one row per outage. The list shown comes only
 * from updateList; until that is called, the item count is zero. While binding, each outage is
 * compared with the one before it: the first outage of a monitor shows the monitor name and the
 * details block, and later outages of the same monitor hide them. A tap on a row's header is
 * passed to the current ClickListener with that row's position.
 */
package com.adventnet.webmon.android.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.Interfaces.ClickListener
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.fragments.OutagesPage
import com.adventnet.webmon.android.model.UserList
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZGeneralUtils.INSTANCE as ZGeneralUtils
import java.util.ArrayList

class
OutagesAdapter(
        private
        var clicker: ClickListener?,
        var fragment: OutagesPage,
        private val context: Context,
        private val users: ArrayList<UserList>
) : RecyclerView.Adapter<OutagesAdapter.OutageViewHolder>() {
    var activity: Activity? = null
    // The list that is actually displayed and counted. It starts empty, so no rows appear until
    // updateList supplies data.
    private var details = ArrayList<UserList>()
    var cts: Constants = Constants.INSTANCE

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutageViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.outage_list, parent, false)
        return OutageViewHolder(v)
    }

    // Stores the caller's list itself rather than a copy, then redraws every row because any item
    // may have changed.
    fun updateList(details: ArrayList<UserList>) {
        this.details = details
        notifyDataSetChanged()
    }

    // Passing null makes header taps do nothing, because the tap handler checks the listener each
    // time.
    fun setClickListener(clicker: ClickListener?) {
        this.clicker = clicker
    }


    override
    fun getItemCount(): Int {
        return details.size
    }

    override
    // Grouping works only if each monitor's outages sit next to each other in details. For
    // monitorIds [A, A, B], rows 0 and 2 start groups and row 1 hides its name. The last row also
    // gets emptyView visible.
    fun onBindViewHolder(holder: OutageViewHolder, position: Int) {
        val user = details[position]
        holder.action?.tag = user.outageId
        holder.monname?.text = user.monitorName
        // Only the first outage of each monitor shows the monitor name and details header
        if (position == 0 || user.monitorId != details[position - 1].monitorId) {
            holder.monname?.visibility = View.VISIBLE
            holder.separatorView?.visibility = View.VISIBLE
            holder.view!!.visibility = View.GONE
            holder.emptyView!!.visibility = View.GONE
            holder.detailsViewer!!.visibility = View.VISIBLE
        } else {
            holder.monname?.visibility = View.GONE
            holder.separatorView?.visibility = View.GONE
            holder.view!!.visibility = View.VISIBLE
            holder.emptyView!!.visibility = View.GONE
            holder.detailsViewer!!.visibility = View.GONE
        }
        // These rules override the grouping result. With a single item, position 0 takes this
        // branch, so emptyView stays hidden even though that row is also the last.
        if (position == 0) {
            holder.separatorView?.visibility = View.GONE
            holder.view!!.visibility = View.VISIBLE
        } else if (position == details.size - 1) {
            holder.emptyView!!.visibility = View.VISIBLE
        }
        holder.duration?.text = user.duration
        holder.startTime?.text = ZGeneralUtils.formattedDateFromString(user.startTime)
        holder.endtime?.text = ZGeneralUtils.formattedDateFromString(user.endTime)
        // The action menu carries the outage id as its tag, but it is hidden on every row.
        holder.action?.visibility = View.GONE
        // The listener captures the position at bind time, not at the moment of the tap.
        holder.header!!.setOnClickListener { v -> if (clicker != null) clicker?.itemClicked(v, position) }
    }

    class
    // Looks up each child view once per holder. The fields later accessed with !! must exist in
    // outage_list, or binding throws.
    OutageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var separatorView: View? = itemView.findViewById(R.id.separators)
        var monname: AppCompatTextView? = itemView.findViewById(R.id.mon_name)
        var duration: AppCompatTextView? = itemView.findViewById(R.id.duration2)
        var startTime: AppCompatTextView? = itemView.findViewById(R.id.start_time2)
        var endtime: AppCompatTextView? = itemView.findViewById(R.id.end_time2)
        var action: View? = itemView.findViewById(R.id.action_menu)
        var view: View? = itemView.findViewById(R.id.view)
        var emptyView: View? = itemView.findViewById(R.id.emptyView)
        var detailsViewer: View? = itemView.findViewById(R.id.details_View)
        var header: View? = itemView.findViewById(R.id.header)

    }

}
