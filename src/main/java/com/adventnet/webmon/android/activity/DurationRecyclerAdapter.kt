/*
 * Shows DurationDataObject entries as rows with a label and a radio button. Binding draws the
 * selected entry in bold and checks its radio, and taps on either the row or the radio go to the
 * ClickListener with the row's position. Selection lives in the data objects, so the caller sets
 * isSelected and passes the new list to updateList to redraw it.
 */
package com.adventnet.webmon.android.activity

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.adventnet.webmon.android.Interfaces.ClickListener
import com.adventnet.webmon.android.R

class DurationRecyclerAdapter(var durationsList:List<DurationDataObject>,val clickListener: ClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view= LayoutInflater.from(parent.context).inflate(R.layout.mute_alert_duration_item,parent,false)
        return DurationRecyclerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DurationRecyclerViewHolder).onBind(position,durationsList[position])
    }

    override fun getItemCount(): Int {
       return durationsList.size
    }
   inner class DurationRecyclerViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun onBind(position: Int,duration: DurationDataObject){
            val time = view.findViewById<TextView>(R.id.tv_duration)
            val radioBtn = view.findViewById<RadioButton>(R.id.radio_btn)
            time.text = duration.time
            if (duration.isSelected) {
                // A null typeface keeps the default font family and changes only the style.
                time.setTypeface(null, Typeface.BOLD)
            } else {
                time.setTypeface(null, Typeface.NORMAL)
            }
            radioBtn.isChecked = duration.isSelected
            radioBtn.setOnClickListener {
               // The position is the one captured when the row was bound, and it is the index the
               // listener receives.
               clickListener.itemClicked(view,position)
            }
            view.setOnClickListener {
               clickListener.itemClicked(view, position)
            }
        }

    }
    fun updateList(newDurationsList: List<DurationDataObject>) {
        // Replacing the whole list calls for notifyDataSetChanged, which redraws every row.
        durationsList = newDurationsList
        notifyDataSetChanged()
    }

}
