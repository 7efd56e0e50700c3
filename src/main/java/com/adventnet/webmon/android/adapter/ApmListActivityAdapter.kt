/*
 * Shows one kind of APM list in a RecyclerView, and the kind comes from a type string fixed when
 * the adapter is built. onCreateViewHolder uses that string to pick a row layout and holder class.
 * onBindViewHolder casts the list element at each position to the matching ApmListActivity item
 * class and copies its fields into that holder's text views. A tap on a row title passes the
 * tapped view and the bound position to the ClickListener, which is read at tap time.
 * updateInstanceList swaps in a new list and redraws every row.
 */
package com.adventnet.webmon.android.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.Interfaces.ClickListener
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.ApmListActivity
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZGeneralUtils.INSTANCE as ZGeneralUtils

/**
 * The list holds items of whichever ApmListActivity class matches type. It may be null only if
 * type is none of the five names that getItemCount handles, because that method dereferences it
 * with !! for those names.
 */
class ApmListActivityAdapter(
    internal var context: Context,
    private var list: List<Any>?,
    private val type: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var cts = Constants.INSTANCE

    /**
     * Stays null until setClickListener is called, and title taps do nothing while it is null.
     */
    private var clicklistener: ClickListener? = null

    /**
     * Caches the seven text views of a trace row so binding does not call findViewById again.
     */
    private class TracesHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal val title: AppCompatTextView
        internal val startTimeValue: AppCompatTextView
        internal val respTimeValue: AppCompatTextView
        internal val countValue: AppCompatTextView
        internal val sqlValue: AppCompatTextView
        internal val cpuValue: AppCompatTextView
        internal val instanceValue: AppCompatTextView

        init {
            title = view.findViewById(R.id.title)
            startTimeValue = view.findViewById(R.id.startTimeValue)
            respTimeValue = view.findViewById(R.id.respTimeValue)
            countValue = view.findViewById(R.id.countValue)
            sqlValue = view.findViewById(R.id.sqlValue)
            // The field name does not match the view id here: cpuValue is bound to
            // R.id.cpuTimeValue.
            cpuValue = view.findViewById(R.id.cpuTimeValue)
            instanceValue = view.findViewById(R.id.instanceValue)
        }
    }

    /**
     * Serves Transactions, Databases, Exceptions, Errors and any other type. Its four LinearLayout
     * fields let onBindViewHolder hide whole label-and-value rows that a given type does not use.
     */
    private class TransactionHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal val title: AppCompatTextView
        internal val apdexValue: AppCompatTextView
        internal val avgRespTimeValue: AppCompatTextView
        internal val totalRespTimeValue: AppCompatTextView
        internal val countValue: AppCompatTextView
        internal val errorValue: AppCompatTextView
        internal val apdexLayout: LinearLayout
        internal val errorLayout: LinearLayout
        internal val respTimeLayout: LinearLayout
        internal val totalRespTimeLayout: LinearLayout

        init {
            title = view.findViewById(R.id.title)
            apdexValue = view.findViewById(R.id.apdexValue)
            avgRespTimeValue = view.findViewById(R.id.avgRespTimeValue)
            totalRespTimeValue = view.findViewById(R.id.totalRespTimeValue)
            countValue = view.findViewById(R.id.countValue)
            errorValue = view.findViewById(R.id.errorValue)
            apdexLayout = view.findViewById(R.id.apdexLayout)
            errorLayout = view.findViewById(R.id.errorLayout)
            respTimeLayout = view.findViewById(R.id.respTimeLayout)
            totalRespTimeLayout = view.findViewById(R.id.totalRespTimeLayout)
        }
    }

    /**
     * Caches the ten text views of an instance row, from the apdex score to CPU usage.
     */
    private class InstancesHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal val title: AppCompatTextView
        internal val apdexValue: AppCompatTextView
        internal val respTimeValue: AppCompatTextView
        internal val satisfiedCountValue: AppCompatTextView
        internal val tolerableCountValue: AppCompatTextView
        internal val frustratedCountValue: AppCompatTextView
        internal val errorValue: AppCompatTextView
        internal val throughputValue: AppCompatTextView
        internal val reqCountValue: AppCompatTextView
        internal val cpuValue: AppCompatTextView

        init {
            title = view.findViewById(R.id.title)
            apdexValue = view.findViewById(R.id.apdexValue)
            respTimeValue = view.findViewById(R.id.respTimeValue)
            satisfiedCountValue = view.findViewById(R.id.satisfiedCountValue)
            // The field name does not match the view id here: tolerableCountValue is bound to
            // R.id.toleratingCountValue.
            tolerableCountValue = view.findViewById(R.id.toleratingCountValue)
            frustratedCountValue = view.findViewById(R.id.frustratedCountValue)
            errorValue = view.findViewById(R.id.errorValue)
            throughputValue = view.findViewById(R.id.throughputValue)
            reqCountValue = view.findViewById(R.id.reqCountValue)
            cpuValue = view.findViewById(R.id.cpuValue)
        }
    }

    /**
     * The adapter's type decides the holder, and viewType is never read, so every row of one
     * adapter uses the same layout and holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.type) {
            "Transactions" -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.layout_transaction_listitem,
                        parent, false
                    )
                return TransactionHolder(view)
            }
            "Databases" -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.layout_transaction_listitem,
                        parent, false
                    )
                return TransactionHolder(view)
            }
            "Traces" -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.layout_trace_listitem,
                        parent, false
                    )
                return TracesHolder(view)
            }
            "Instances" -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.layout_instances_listitem,
                        parent, false
                    )
                return InstancesHolder(view)
            }
            else -> {
                // "Exceptions" and "Errors" have no case of their own and land here. They get the
                // TransactionHolder that their bind branch casts to.
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.layout_transaction_listitem,
                        parent, false
                    )
                return TransactionHolder(view)
            }
        }
    }

    /**
     * This replaces any earlier listener. Rows that are already bound also report to the new one,
     * because each click lambda reads the field when the tap happens.
     */
    fun setClickListener(clickListener: ClickListener) {
        clicklistener = clickListener
    }

    /**
     * Each branch casts both the item and the holder. If the list's element class does not match
     * type, a ClassCastException is thrown. For example, with type "Databases" and position 3,
     * list[3] must be an ApmListActivity.Database, and the apdex row is hidden.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            "Transactions" -> {
                val item = list!![position] as ApmListActivity.Transactions
                // Layouts are set to GONE and never set back to VISIBLE. The rows stay consistent
                // because one adapter binds only one type, so every recycled holder gets the same
                // hiding.
                val holder1 = holder as TransactionHolder
                //apdexValue
                holder1.apdexValue.text = item.apdex

                //avgRespTimeValue
                if (item.avgRespTime == "") {
                    // An empty average response time shows the hyphen placeholder instead of a
                    // millisecond string with no number in it.
                    holder1.avgRespTimeValue.text = context.getString(R.string.hyphen)
                } else {
                    holder1.avgRespTimeValue.text = String.format(
                        context.getString(R.string.milliseconds), item.avgRespTime
                    )
                }



                //totalRespTimeLayout
                holder1.totalRespTimeLayout.visibility = View.GONE

                //requestCount
                holder1.countValue.text = item.count

                //errorValue
                holder1.errorValue.text = String.format(
                    context.getString(R.string.percentage),
                    item.error
                )

                holder1.title.text = item.name

                // The lambda captures the position passed to this bind call, and that is the index
                // the listener receives.
                holder1.title.setOnClickListener { v -> clicklistener?.itemClicked(v, position) }
            }
            "Databases" -> {
                // Database rows keep the total response time row and fill it from respTime. The
                // average is formatted without an empty check, unlike in the Transactions branch.
                val item = list!![position] as ApmListActivity.Database
                val holder1 = holder as TransactionHolder

                //apdexLayout
                holder1.apdexLayout.visibility = View.GONE

                //avgRespTimeValue
                holder1.avgRespTimeValue.text = String.format(
                    context.getString(R.string.milliseconds),
                    item.avgRespTime
                )

                //requestCount
                holder1.countValue.text = item.count

                //errorValue
                holder1.errorValue.text = String.format(
                    context.getString(R.string.percentage),
                    item.error
                )

                //totalRespTime
                holder1.totalRespTimeValue.text = String.format(
                    context.getString(R.string.milliseconds),
                    item.respTime
                )

                holder1.title.text = item.name

                holder1.title.setOnClickListener { v -> clicklistener?.itemClicked(v, position) }
            }
            "Traces" -> {
                // Trace rows show seven fields, and only start time goes through a conversion
                // rather than a format string.
                val item = list!![position] as ApmListActivity.Traces
                val holder1 = holder as TracesHolder

                holder1.title.text = item.name

                // startTime is turned into display text by ZGeneralUtils through the INSTANCE
                // alias that is imported under the same name.
                holder1.startTimeValue.text = ZGeneralUtils.getDateTimeFromLong(item.startTime)

                holder1.respTimeValue.text = String.format(
                    context.getString(R.string.milliseconds),
                    item.respTime
                )

                holder1.cpuValue.text = String.format(
                    context.getString(R.string.milliseconds),
                    item.cpuTime
                )

                // The exception count is shown as it arrives, with no unit suffix.
                holder1.countValue.text = item.excCount

                holder1.sqlValue.text = String.format(
                    context.getString(R.string.milliseconds),
                    item.sqlTime
                )

                holder1.instanceValue.text = item.instance

                holder1.title.setOnClickListener { v -> clicklistener?.itemClicked(v, position) }
            }
            "Exceptions", "Errors" -> {
                // Exceptions and Errors share one item class and one layout. All four optional
                // rows are hidden, so only the title and the count remain.
                val item = list!![position] as ApmListActivity.Exceptions
                val holder1 = holder as TransactionHolder

                //apdexLayout
                holder1.apdexLayout.visibility = View.GONE

                //respTimeLayout
                holder1.respTimeLayout.visibility = View.GONE

                //totalRespTimeLayout
                holder1.totalRespTimeLayout.visibility = View.GONE

                //errorLayout
                holder1.errorLayout.visibility = View.GONE

                //request count -> errorCount
                holder1.title.text = item.exception
                // The count view sits under the request count label but shows the exception's
                // count here.
                holder1.countValue.text = item.count

                holder1.title.setOnClickListener { v -> clicklistener?.itemClicked(v, position) }
            }
            "Instances" -> {
                // Each instance metric is compared with the hyphen string resource. When it
                // matches, the hyphen is shown as it is, so no unit or percent format is applied
                // to a placeholder.
                val item = list!![position] as ApmListActivity.Instances
                val holder1 = holder as InstancesHolder
                holder1.title.text =  item.name
                holder1.apdexValue.text = item.apdex

                // For example, a respTime of "120" goes through the milliseconds format string,
                // while a respTime equal to the hyphen resource is shown as the hyphen.
                if (item.respTime != context.getString(R.string.hyphen)) {
                    holder1.respTimeValue.text =
                        String.format(context.getString(R.string.milliseconds), item.respTime)
                } else {
                    holder1.respTimeValue.text = context.getString(R.string.hyphen)
                }

                if (item.satisfied != context.getString(R.string.hyphen)) {
                    holder1.satisfiedCountValue.text = item.satisfied
                } else {
                    holder1.satisfiedCountValue.text = context.getString(R.string.hyphen)
                }

                if (item.tolerable != context.getString(R.string.hyphen)) {
                    holder1.tolerableCountValue.text = item.tolerable
                } else {
                    holder1.tolerableCountValue.text = context.getString(R.string.hyphen)
                }

                if (item.frustrated != context.getString(R.string.hyphen)) {
                    holder1.frustratedCountValue.text = item.frustrated
                } else {
                    holder1.frustratedCountValue.text = context.getString(R.string.hyphen)
                }

                if (item.error != context.getString(R.string.hyphen)) {
                    holder1.errorValue.text =
                        String.format(context.getString(R.string.percentage), item.error)
                } else {
                    holder1.errorValue.text = context.getString(R.string.hyphen)
                }

                // Throughput uses the rpm format string when it holds a real value.
                if (item.throughput != context.getString(R.string.hyphen)) {
                    holder1.throughputValue.text =
                        String.format(context.getString(R.string.rpm), item.throughput)
                } else {
                    holder1.throughputValue.text = context.getString(R.string.hyphen)
                }

                // The request count and JVM CPU usage are shown as plain strings, with no
                // placeholder check and no unit formatting.
                holder1.reqCountValue.text = item.reqcount

                holder1.cpuValue.text = item.jvmCpuUsage

                // Instance rows report title taps the same way as the other types, by the bound
                // position.
                holder1.title.setOnClickListener { v -> clicklistener?.itemClicked(v, position) }
            }
        }
    }

    /**
     * All five known type names report the full list size. Any other type gives 0, so no rows are
     * created or bound for it.
     */
    override fun getItemCount(): Int {
        when (type) {
            "Transactions" -> return list!!.size
            "Databases" -> return list!!.size
            "Exceptions", "Errors" -> return list!!.size
            "Traces" -> return list!!.size
            "Instances" -> return list!!.size
        }
        // Reached only for type names outside the five cases above.
        return 0
    }

    /**
     * Although it is named for instances, this works for any type. It replaces the list reference,
     * and notifyDataSetChanged rebinds every visible row from the new contents.
     */
    fun updateInstanceList(updatedList: List<Any>)
    {
        list = updatedList
        notifyDataSetChanged()
    }
}
