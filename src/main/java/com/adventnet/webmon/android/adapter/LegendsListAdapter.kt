/*
 * Shows each chart legend as a checkbox row in a RecyclerView, tinted with its dataset color and
 * labelled with its dataset label. The checked state is kept in the view model's
 * legendsListHashMap, keyed by label, so binding a recycled row restores it. A toggle writes that
 * map, sets isChecked on the LegendDetails item, and then reports the new state and the position
 * through onCheckBoxUpdated.
 */
package com.adventnet.webmon.android.Adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.LegendDetails
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

class LegendsListAdapter(
    private val viewModel: NavigationViewModel,
    private val list: List<*>,
    private val onCheckBoxUpdated: (addChip: Boolean, index: Int) -> Unit
) : RecyclerView.Adapter<LegendsListViewHolder>() {


    override fun onBindViewHolder(holder: LegendsListViewHolder, position: Int) {
        // list is untyped, so an element that is not a LegendDetails fails this cast with a
        // ClassCastException.
        val legendDetails = list[position] as LegendDetails
        holder.checkBox.background =
            ContextCompat.getDrawable(holder.checkBox.context, R.drawable.legend_bottomsheet_backgroud)
        holder.checkBox.text = legendDetails.dataSet.label
        // The listener is cleared before isChecked is set. Otherwise a recycled holder would fire
        // the listener of the row it showed before and write that row's state into the map.
        holder.checkBox.setOnCheckedChangeListener(null)
        // A dataset with no entry (1 checked, 0 not) in legendsListHashMap shows as checked. Every legend
        // starts visible until it is unchecked.
        holder.checkBox.isChecked =
            viewModel.legendsListHashMap[legendDetails.dataSet.label]?.let { it != 0 } ?: true
        holder.checkBox.buttonTintList = ColorStateList.valueOf(legendDetails.dataSet.color)
        // position is the value captured at bind time, and the map write, the item update and the
        // callback all use it.
        holder.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.legendsListHashMap[legendDetails.dataSet.label] = if (isChecked) 1 else 0
            (list[position] as LegendDetails).isChecked = isChecked
            onCheckBoxUpdated.invoke(isChecked, position)
            // Setting the value the box already has does not fire this listener again, since
            // CompoundButton only notifies on a change.
            holder.checkBox.isChecked = isChecked
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LegendsListViewHolder {
        return LegendsListViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_bottom_sheet_item, parent, false
            )
        )
    }

    override fun getItemCount() = list.size
}
