/*
 * Shows a list of monitor groups (Customer objects) as rows with a status-colored side bar, a
 * status icon and a summary of monitor counts, and lets the page filter the rows by name. The
 * displayed list is the same ArrayList object the caller passed in, so filter() changes that list
 * in place, while monitorGroupsCopy holds the full set filled by setCopy(). setCopy() must
 * therefore run after the list is loaded and before any filter() call. Row taps reach the
 * registered ClickListener with the row's adapter position, and filter() tells the MonitorGroups
 * page when to show or hide its empty view.
 */
package com.adventnet.webmon.android.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.Interfaces.ClickListener
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.fragments.MonitorGroups
import com.adventnet.webmon.android.model.Customer
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.Site24X7Utility
import com.adventnet.webmon.android.util.Site24X7Utility.INSTANCE as Site24X7Utility
import java.util.ArrayList
import java.util.Locale

class GroupMonitorsListAdapter internal constructor(
    private val mContext: Context,
    monitorGroupsList: ArrayList<Customer>,private var groupMonitorsPage: MonitorGroups
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    internal var cts = Constants.INSTANCE
    internal var siteUtil = Site24X7Utility
    /**
     * Holds the caller's list object itself, not a copy, so clearing or adding here also changes
     * the caller's list.
     */
    private var monitorGroupList: ArrayList<Customer> = monitorGroupsList
    /**
     * Full list of groups that filter() searches and restores from; it stays empty until setCopy()
     * is called.
     */
    private val monitorGroupsCopy = ArrayList<Customer>()
    /**
     * Stays null until setClickListener() is called, and taps are ignored until then.
     */
    private var clicklistener: ClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.monitor_groups_list_item_single, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(rholder: RecyclerView.ViewHolder, position: Int) {
        val holder: MyViewHolder = rholder as MyViewHolder
        val customer = monitorGroupList.get(position)
        // Setting the background resource again on every bind gives a new side_border drawable, so
        // the color set below starts from the resource each time.
        holder.moitorStatus.setBackgroundResource(R.drawable.side_border)
        holder.name.text = customer.name
        // mutate() gives this view its own drawable state, so setColor does not recolor other rows
        // that use the same side_border drawable.
        val background = holder.moitorStatus.background.mutate() as GradientDrawable
        when (customer.status) {
            "Down" -> {
                background.setColor(ContextCompat.getColor(mContext, R.color.msp_red_color))
                holder.countText.visibility = View.VISIBLE
                holder.statusImage.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        mContext.getResources(),
                        R.drawable.ic_down_icon,
                        null
                    )
                )
                // Puts "down/total" into the monitors_in_error string, for example downCount 3 and
                // totalCount 10 give "3/10".
                holder.noMonDisplay.text = String
                    .format(
                        mContext.getString(R.string.monitors_in_error),
                        customer.downCount.toString() + "/" + customer.totalCount
                    )
            }
            "Critical" -> {
                background.setColor(ContextCompat.getColor(mContext, R.color.msp_orange_color))
                holder.countText.visibility = View.VISIBLE
                holder.statusImage.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        mContext.getResources(),
                        R.drawable.ic_critical_icon,
                        null
                    )
                )
                holder.noMonDisplay.text =  String
                        .format(
                            mContext.getString(R.string.monitors_in_error),
                            customer.criticalCount.toString() + "/" + customer.totalCount
                        )
            }
            "Trouble" -> {
                background.setColor(ContextCompat.getColor(mContext, R.color.msp_yellow_color))
                holder.countText.visibility = View.VISIBLE
                holder.statusImage.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        mContext.getResources(),
                        R.drawable.ic_trouble_icon,
                        null
                    )
                )
                holder.noMonDisplay.text = String
                    .format(
                        mContext.getString(R.string.monitors_in_error),
                        customer.troubleCount.toString() + "/" + customer.totalCount
                    )
            }
            "Up" -> {
                background.setColor(ContextCompat.getColor(mContext, R.color.msp_green_color))
                holder.countText.visibility = View.GONE
                // A group with a status and zero monitors shows noActiveMonitors. With hasStatus
                // false and zero monitors, it falls to the else branch and shows Monitors_up with
                // 0.
                if (customer.hasStatus && customer.totalCount.toInt() == 0) {
                    holder.noMonDisplay.setText(R.string.noActiveMonitors)
                } else {
                    holder.noMonDisplay.text = String
                        .format(
                            mContext.getString(R.string.Monitors_up),
                            customer.totalCount.toInt()
                        )
                }
            }
        }
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        internal var statusImage: ImageView = view.findViewById(R.id.statusImage)
        internal val name: AppCompatTextView = view.findViewById(R.id.name)
        internal val noMonDisplay: AppCompatTextView = view.findViewById(R.id.noMonDisplayText)
        internal val moitorStatus: View
        internal val countText: View


        /**
         * The click lambda reads clicklistener when the tap happens, so a listener set after the
         * rows were created is still used.
         */
        init {
            moitorStatus = view.findViewById(R.id.statusColor)
            countText = view.findViewById(R.id.CountText)
            val holder = this
            view.setOnClickListener{v ->
                           if (clicklistener != null)
                    // adapterPosition is the holder's current position and can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    clicklistener!!.itemClicked(v, holder.adapterPosition)
            }

        }
    }

    /**
     * Matching is case-insensitive and by substring: the query "Web" matches a group named "My
     * Website". An empty query puts back every group from the copy and hides the empty view. A
     * query that matches nothing opens the page's empty view.
     */
    fun filter(text: String) {
        monitorGroupList.clear()
        if (text.isEmpty()) {
            monitorGroupList.addAll(monitorGroupsCopy)
            groupMonitorsPage.clearEmptyView()
        } else {
            val query = text.lowercase(Locale.ROOT)
            for (data in monitorGroupsCopy) {
                val monitorDispName = data.name.lowercase(Locale.ROOT)
                if (monitorDispName.contains(query)) {
                    monitorGroupList.add(data)
                }
            }
            if (monitorGroupList.size == 0)
                groupMonitorsPage.openEmptyView()
            else {
                groupMonitorsPage.clearEmptyView()
            }

        }
        // The whole list may have changed, so every row is redrawn.
        notifyDataSetChanged()
    }

    fun setClickListener(clicklistener: ClickListener) {
        this.clicklistener = clicklistener

    }

    override fun getItemCount(): Int {
        return monitorGroupList.size
    }

    /**
     * Takes a snapshot of the list shown now. Filtering only reads this snapshot, so it has to be
     * retaken whenever new data replaces the list.
     */
    fun setCopy() {
        monitorGroupsCopy.clear()
        monitorGroupsCopy.addAll(monitorGroupList)
    }


}
