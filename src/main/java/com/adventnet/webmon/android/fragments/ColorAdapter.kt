/*
 * Shows a list of KeyValuePOJO entries as RecyclerView rows, each pairing a text label with a
 * swatch filled by the entry's color value. onCreateViewHolder inflates the row layout and wraps
 * it in the inner ViewHolder, and onBindViewHolder fills that holder from the list entry at the
 * given position.
 */
package com.adventnet.webmon.android.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.model.KeyValuePOJO

    class ColorAdapter(
        context: Context,
        private var locationColorCodesList: ArrayList<KeyValuePOJO>,
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var context: Context? = context

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view: View =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_location_colour,
                    parent,
                    false
                )
            return ViewHolder(view)

        }

        override fun getItemCount(): Int {
            return locationColorCodesList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast below holds because onCreateViewHolder only ever builds this inner
            // ViewHolder. A null key throws here, and valueInt is passed straight to
            // setBackgroundColor as a packed color int.
            val pojo: KeyValuePOJO = locationColorCodesList[position]
            (holder as ViewHolder).name!!.text = pojo.key!!
            holder.color!!.setBackgroundColor(pojo.valueInt)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            internal var color: View? = view.findViewById(R.id.color)
            internal var name: AppCompatTextView? = view.findViewById<View>(R.id.name) as AppCompatTextView


        }
    }
