/*
 * Holds the one checkbox of a legend row, looked up by id once when the row view is created.
 */
package com.adventnet.webmon.android.Adapter

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.R

class LegendsListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val checkBox: CheckBox = itemView.findViewById(R.id.legend_checkbox)
}
