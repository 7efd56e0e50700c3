/*
 * Bottom sheet that lists the configured data centres and passes the chosen one to the listener
 * set with setOnItemClickListener. newInstance puts url_for into the arguments and sets the mode
 * flags; onCreate reads url_for back, and onCreateView narrows the list to sign-up-capable data
 * centres when url_for is 1. In plain switch mode the current region is shown ticked and cannot be
 * clicked; in selection mode every row can be clicked. On dismissal it reports
 * user_cancelled_dc_selection only when it is in selection mode and nothing was picked, and it
 * finishes the host activity unless it was launched from a web view.
 */
package com.zoho.accounts.zohoaccounts

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DCSwitchBottomSheet  : BottomSheetDialogFragment() {
    private var isDcSelection = false
    private var onItemClick: ((ZIAMLoginModel) -> Unit)? = null
    private var iamTokenCallback: IAMTokenCallback? = null
    /**
     * Set before the listener runs and before dismiss, so that onDismiss can tell a pick from a
     * cancel.
     */
    private var isItemSelected = false
    private var urlFor = -1
    /**
     * Together with isDcSelection and iamTokenCallback, this is set only in newInstance and is not
     * kept in the arguments bundle.
     */
    private var launchedFromWebView = false

    /**
     * Should be set before a row can be clicked; if no listener is set, a click only dismisses the
     * sheet.
     */
    fun setOnItemClickListener(listener: (ZIAMLoginModel) -> Unit) {
        onItemClick = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // Falls back to -1 when there are no arguments, which leaves the data-centre list
        // unfiltered.
        urlFor = arguments?.getInt("com.zoho.accounts.url_for") ?: -1
    }

    override fun onStart() {
        super.onStart()
        // Looked up in onStart, once the dialog window holds the sheet view; if the view is
        // absent, the default sheet behaviour stays.
        val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Together with fit-to-contents, a downward drag hides the sheet instead of stopping
            // at a collapsed height.
            sheetBehavior.skipCollapsed = true
            sheetBehavior.isFitToContents = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dc_switch_bottomsheet, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewItems)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        var supportedDCs: List<ZIAMLoginModel> = IAMConfig.getInstance().supportedDCs
        // sign-up flow only lists data centres that support sign-up
        if (1 == urlFor) {
            supportedDCs = supportedDCs.filter { it.isSignUpSupported }
        }
        recyclerView.adapter = ItemAdapter(supportedDCs, urlFor, isDcSelection) {
            isItemSelected = true
            onItemClick?.invoke(it)
            dismiss()
        }

        return view
    }

    /**
     * A dismissal here runs the same onDismiss path, so in selection mode with no pick it reports
     * a cancellation and may finish the host activity.
     */
    override fun onPause() {
        super.onPause()
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (isDcSelection && !isItemSelected) {
            iamTokenCallback?.onTokenFetchFailed(IAMErrorCodes.user_cancelled_dc_selection)
        }

        if(!launchedFromWebView) {
            activity?.finish()
        }
    }

    class ItemAdapter(
            private val items: List<ZIAMLoginModel>,
            private val urlFor: Int,
            private val isDcSelection: Boolean,
            private val onClick: (ZIAMLoginModel) -> Unit
    ) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

        /**
         * Read once when the adapter is built; every row is compared against this snapshot rather
         * than against the live config.
         */
        private val currentRegion = IAMConfig.getInstance().currentZIAMModel.ziamdc

        class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val textView: TextView = view.findViewById(R.id.textItem)
            val rootView: LinearLayout = view.findViewById(R.id.itemRoot)
            val ivSelection: ImageView = view.findViewById(R.id.iv_selection)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.dc_switch_item, parent, false)
            return ItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items[position]
            holder.textView.text = item.ziamdc.getDisplayName(holder.itemView.context)
            // Example: in switch mode with the current region in the list, that row shows the tick
            // and has its listener cleared. The listener must be cleared because recycled holders
            // can still carry a click listener from another row.
            if (!isDcSelection && item.ziamdc == currentRegion) {
                holder.ivSelection.visibility = View.VISIBLE
                holder.rootView.setOnClickListener(null)
            } else {
                // Resets the tick for recycled holders and makes the row selectable.
                holder.ivSelection.visibility = View.GONE
                holder.rootView.setOnClickListener {
                    onClick(item)
                }
            }
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        /**
         * With the default arguments this gives a plain switch sheet that finishes its host
         * activity on dismissal and has no cancellation callback.
         */
        fun newInstance(urlFor: Int, launchedFromWebView: Boolean = false, isDcSelection: Boolean = false, callback: IAMTokenCallback? = null): DCSwitchBottomSheet {
            return DCSwitchBottomSheet().apply {
                arguments = Bundle().apply {
                    putInt("com.zoho.accounts.url_for", urlFor)
                }
                this.launchedFromWebView = launchedFromWebView
                this.isDcSelection = isDcSelection
                this.iamTokenCallback = callback
            }
        }
    }
}
