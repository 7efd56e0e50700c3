/*
 * Shows a bottom sheet with one radio button per string in list and passes the chosen index to the
 * host ApmListActivity's sortData. newInstance puts the list and the current sort index into a new
 * fragment's arguments, and onCreate reads them back. onCreateView builds the buttons, each with
 * an id equal to its array index. Its checked-change listener calls sortData with the checked id
 * half a second later, then dismisses the sheet. onCreateDialog expands the sheet when it is
 * shown, and screen tracking under title starts in onCreateView and ends in onDestroy.
 */
package com.adventnet.webmon.android.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.ApmListActivity
import com.adventnet.webmon.android.util.Constants
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zoho.apptics.analytics.AppticsScreenTracker
import java.util.Objects

class RadioGroupBottomSheetDialogFragment : BottomSheetDialogFragment() {


    var sortingOrderId = 0
    val cts = Constants.INSTANCE
    var title: String = cts.radioGroupBottomSheetDialog
    private var contentView: View? = null
    private var bottomSheet: FrameLayout? = null
    private var frag: RadioGroupBottomSheetDialogFragment? = null
    lateinit var radioGroup: RadioGroup
    lateinit var list: Array<String>


    /**
     * This runs on an existing instance but builds and returns a different fragment, so the caller
     * must show the returned one.
     */
    fun newInstance(list: Array<String>, sortingOrderId: Int): BottomSheetDialogFragment {
        frag = RadioGroupBottomSheetDialogFragment()
        val bundle = Bundle()
        bundle.putSerializable(cts.list, list)
        bundle.putInt(cts.addInfo, sortingOrderId)
        frag!!.arguments = bundle
        return frag!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The frag set by newInstance lives on the caller's object, so the shown fragment points
        // frag at itself here.
        frag = this
        arguments
        list = arguments!!.getSerializable(cts.list) as Array<String>
        sortingOrderId = arguments!!.getInt(cts.addInfo)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppticsScreenTracker.inScreen(title)
        contentView = inflater.inflate(R.layout.bottom_sheet_radio_group, container, false)

        radioGroup = contentView!!.findViewById(R.id.sortByRadioGroup)

        for (number in 0 until list.size) {
            val radioButton = RadioButton(context)
            radioButton.text = list[number]
            // Ids equal array indexes, so checkedRadioButtonId is the chosen entry's index. For
            // example, a list of three with sortingOrderId 1 checks only the second button.
            radioButton.id = number
            radioButton.isChecked = number == sortingOrderId

            val params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT
            )
            radioGroup.addView(radioButton, params)
        }
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val handler = Handler()
            // Runs 500 ms later and does nothing if the fragment has lost its activity by
            // then. The cast assumes the host is ApmListActivity.
            handler.postDelayed({
                if (!isAdded) return@postDelayed
                (Objects.requireNonNull(activity) as ApmListActivity).sortData(
                    group.checkedRadioButtonId
                )
                dismiss()
            }, 500)

        }
        return contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { d: DialogInterface ->
            bottomSheet = (d as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                // Opens the sheet fully expanded rather than at its collapsed peek height.
                BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onDestroy() {
        // Ends the tracked screen that onCreateView opened under the same title.
        AppticsScreenTracker.endUniqueScreen(title)
        super.onDestroy()
    }
}
