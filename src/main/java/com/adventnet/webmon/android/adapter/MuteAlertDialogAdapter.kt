/*
 * Lists the names of the given MonitorDetails items, one row per item, in the order of the list.
 */
package com.adventnet.webmon.android.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.MonitorDetails

class MuteAlertDialogAdapter (val monitorList: List<MonitorDetails>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.mute_alert_dilaog_list_item,parent,false)
        return MuteAlertDialogViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MuteAlertDialogViewHolder).onBind(position)

    }

    override fun getItemCount(): Int {
       return monitorList.size
    }
    inner class MuteAlertDialogViewHolder(val view: View):RecyclerView.ViewHolder(view){
        /**
         * Finds the name TextView again on every bind and sets it to the name of the item at this
         * position.
         */
        fun onBind(position: Int) {
            view.findViewById<TextView>(R.id.tv_monitor_name).text = monitorList[position].name
        }
    }

}
