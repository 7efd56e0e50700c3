/*
 * Supplies a list of strings to a spinner: getView draws the closed spinner, and getDropDownView
 * draws each row of the open list. The dropdown row whose text equals projectName gets a visible
 * indicator and blue text, and setProjectName changes which entry that is. isSpinner chooses the
 * closed view's look: a dark bold label with a tinted drop-down arrow, or plain white text.
 */
package com.adventnet.webmon.android.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R

class InstanceListAdapter(
    context: Context,
    private val displayList: MutableList<String>,
    private var projectName: String?,
    private val isSpinner: Boolean
) : ArrayAdapter<String>(context, R.layout.monitors_text_style, displayList) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        var convertView = convertView
        val inflater = LayoutInflater.from(context)
        // Rows are reused. A new row is inflated only when no convertView is given, and its holder
        // is kept in the view's tag so later calls read the same child views back without looking
        // them up again.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.spinner_text_style, parent, false)
            val newHolder = ViewHolder()
            newHolder.monitors = convertView.findViewById(R.id.monitor_items)
            newHolder.indicator = convertView.findViewById(R.id.indicator)
            convertView.tag = newHolder

        }
        val holder = convertView!!.tag as ViewHolder

        val text: String = displayList[position]
        holder.monitors!!.text = text
        holder.monitors!!.isSelected = true

        // For example, with projectName "B" and the list ["A", "B"], row 1 is highlighted and row
        // 0 is not. A null projectName highlights no row.
        if (projectName != null && projectName == text) {
            holder.indicator!!.visibility = View.VISIBLE
            holder.monitors!!.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.blue_normal
                )
            )
        } else {

            // INVISIBLE keeps the indicator's layout space. Each row resets both visibility and
            // text color here, because a reused row may still carry an earlier highlight.
            holder.indicator!!.visibility = View.INVISIBLE

            when {
                isSpinner -> {
                    holder.monitors!!.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.list_item_main
                        )
                    )
                }
                else -> {
                    holder.monitors!!.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.list_item_main
                        )
                    )
                }
            }
        }
        convertView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.white
            )
        )

        return convertView
    }

    /**
     * Only the field changes here. Rows show the new highlight the next time getDropDownView binds
     * them.
     */
    fun setProjectName(projectName: String) {
        this.projectName = projectName
    }


    /**
     * A new view is inflated on each call, convertView is not used, and the view shows the entry
     * at position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_apm_instances_spinner, null
        )
        val displayText = view.findViewById<AppCompatTextView>(R.id.monitor_items)
        displayText.text = displayList[position]

        if (isSpinner) {
            val dropDownImage = view.findViewById<ImageView>(R.id.dropdownImage)
            val dropDrawable = ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.ic_arrow_drop_down,
                null
            )
            dropDownImage.setImageDrawable(dropDrawable)
            dropDownImage.setColorFilter(
                ContextCompat.getColor(context, R.color.desc_color),
                PorterDuff.Mode.SRC_IN
            )

            // The font is loaded through AppDelegate.instance rather than through the adapter's
            // context.
            val font = ResourcesCompat.getFont(AppDelegate.instance, R.font.zoho_puvi_bold)
            displayText.typeface = font
            displayText.setTextColor(ContextCompat.getColor(context, R.color.black1))
        } else
            displayText.setTextColor(Color.WHITE)

        return view
    }

    class ViewHolder {
        internal var monitors: AppCompatTextView? = null
        internal var indicator: View? = null
    }
}
