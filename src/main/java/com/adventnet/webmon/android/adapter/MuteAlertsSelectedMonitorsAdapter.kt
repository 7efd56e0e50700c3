/*
 * Lists the currently selected monitors by name, each with a remove icon. A tap on the icon goes
 * to a ClickListener along with the clicked view and the row's position. The adapter holds no
 * selection state and changes nothing itself; the listener decides what to remove.
 */
package com.adventnet.webmon.android.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.Interfaces.ClickListener
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.MonitorDetails

class MuteAlertsSelectedMonitorsAdapter(
    val selectedList: List<MonitorDetails>,
    val onClickListener: ClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.mute_alert_selected_list_item, parent, false)

        return MuteAlertSelectedMonitorsViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val holderPos = holder as MuteAlertSelectedMonitorsViewHolder
        val item = selectedList[position]

        holderPos.name.text = item.name

        holderPos.imgClear.setOnClickListener {
            // position is captured when the row is bound, so after the caller removes an item the
            // list has to be rebound before later taps report matching positions.
            onClickListener.itemClicked(it, position)
        }
    }

    override fun getItemCount(): Int {

        return selectedList.size
    }

    inner class MuteAlertSelectedMonitorsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        internal val name: TextView = view.findViewById(R.id.name)
        internal val imgClear: ImageView = view.findViewById(R.id.img_remove)

        fun setOnClickListener(onClickListener: View.OnClickListener) {

            itemView.setOnClickListener(onClickListener)
        }
    }
}
