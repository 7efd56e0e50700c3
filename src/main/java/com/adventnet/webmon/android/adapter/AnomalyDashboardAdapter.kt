/*
 * Shows one row per AnomalyDetail with an anomaly count, a status dot coloured by severity, a
 * group or single-monitor icon and a display name, and forwards row taps to a ClickListener. Rows
 * are inflated through a view binding, and each bind reads only the first anomalyInfo entry of its
 * item. updateList replaces the list reference and redraws all rows.
 */
package com.adventnet.webmon.android.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.adventnet.webmon.android.Interfaces.ClickListener
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.databinding.AnomalyListItemSingleBinding
import com.adventnet.webmon.android.model.AnomalyDetail

class AnomalyDashboardAdapter(
    var anomalyList: List<AnomalyDetail>,
    val clickListener: ClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AnomalyViewHolder(
            AnomalyListItemSingleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return anomalyList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AnomalyViewHolder
        viewHolder.onBind(position)
    }

    fun updateList(newList: List<AnomalyDetail>) {
        this.anomalyList = newList
        notifyDataSetChanged()
    }

    inner class AnomalyViewHolder(val binding: AnomalyListItemSingleBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun onBind(position: Int) {
            val item = anomalyList[position]
            // first() throws if anomalyInfo is empty, so every item must carry at least one entry.
            val firstAnomalyInfo = item.anomalyInfo.first()
            binding.apply {
                tvAnomalyCount.text = firstAnomalyInfo.anomalyCount.toString()
                // mutate gives this view its own copy of the background, so recolouring it does
                // not change other views that share the drawable's state. The cast runs outside
                // the try, so a background that is not a GradientDrawable is not caught below.
                val sdShape = imgStatus.background.mutate() as GradientDrawable
                try {
                    // Severity strings are matched exactly and case-sensitively. Any other value
                    // leaves the dot and the count text in their current colours.
                    when (firstAnomalyInfo.severity) {
                        "Confirmed" -> {
                            sdShape.setColor(binding.root.context.resources.getColor(R.color.red))
                            tvAnomalyCount.setTextColor(
                                binding.root.context.resources.getColor(R.color.red)
                            )
                        }
                        "Likely" -> {
                            sdShape.setColor(binding.root.context.resources.getColor(R.color.statusbar_blue))
                            tvAnomalyCount.setTextColor(binding.root.context.resources.getColor(R.color.statusbar_blue))
                        }
                        "Info" -> {
                            sdShape.setColor(binding.root.context.resources.getColor(R.color.info_anomaly_background))
                            tvAnomalyCount.setTextColor(binding.root.context.resources.getColor(R.color.info_anomaly_background))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (item.isGroup) {
                    binding.imgType.setImageResource(R.drawable.ic_monitor_group_white)
                } else {
                    binding.imgType.setImageResource(R.drawable.ic_monitor_white)
                }
                tvAnomalyName.text = item.displayName
                // Leading spaces pad the label, so severity "Likely" gives "  Likely anomalies".
                tvAnomalyType.text = "  "+firstAnomalyInfo.severity+" anomalies"
                // Passes the tapped row view and the position captured when this row was bound.
                root.setOnClickListener { clickListener.itemClicked(it, position) }
            }
        }
    }

}
