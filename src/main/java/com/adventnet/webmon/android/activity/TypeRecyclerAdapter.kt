/*
 * Shows a list of TypeDataObject rows as radio-button items and forwards taps to a ClickListener.
 * The adapter holds the list, and its inner holder binds each row from the item at that position.
 * updateList swaps the whole list and redraws every row, so callers change selection or counts by
 * passing in an updated list. A selected row is bold and shows its count only when the count is
 * above zero; an unselected row is normal weight with the count hidden.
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

/**
 * typesList is only replaced as a whole through updateList; the adapter never edits it in place.
 */
class TypeRecyclerAdapter(
    var typesList: List<TypeDataObject>,
    val clickListener: ClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TypeRecyclerViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.mute_alert_type_item, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TypeRecyclerViewHolder
        viewHolder.onBind(position, typesList[position])
    }

    override fun getItemCount(): Int {
        return typesList.size
    }

    /**
     * Keeps the given reference without copying it, and notifyDataSetChanged rebinds every visible
     * row with no item animations.
     */
    fun updateList(newtypesList: List<TypeDataObject>) {
        this.typesList = newtypesList
        notifyDataSetChanged()
    }

    inner class TypeRecyclerViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Looks up the three child views on every bind instead of caching them. For example, a
         * selected type with count 3 shows bold text and "3", while the same type with count 0
         * hides the count.
         */
        fun onBind(position: Int, type: TypeDataObject) {
            val tvType = view.findViewById<TextView>(R.id.tv_type)
            val checkBox = view.findViewById<RadioButton>(R.id.radio_btn)
            val tvCount = view.findViewById<TextView>(R.id.tv_count)
            tvType.text = type.type
            if (type.isSelected) {
                tvType.setTypeface(null, Typeface.BOLD)
                if (type.count > 0) {
                    tvCount.visibility = View.VISIBLE
                    tvCount.text = type.count.toString()
                } else {
                    tvCount.visibility = View.GONE
                }
            } else {
                tvType.setTypeface(null, Typeface.NORMAL)
                tvCount.visibility = View.GONE
            }
            // The checked state is reset from isSelected on each bind, so after any rebind the
            // button matches the model rather than the last tap.
            checkBox.isChecked = type.isSelected
            checkBox.setOnClickListener { clickListener.itemClicked(view, position) }
            // Count taps pass the count view, while radio and row taps both pass the row view, so
            // the listener gets a different view for count taps.
            tvCount.setOnClickListener { clickListener.itemClicked(tvCount, position) }
            view.setOnClickListener { clickListener.itemClicked(view, position) }
        }

    }
}
