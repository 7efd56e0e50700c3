/*
 * Shows a message dialog that cannot be cancelled, with its text and button labels passed through
 * arguments by newInstance. setupView fills the views from those arguments before
 * setupClickListeners wires the buttons. The positive button picks its action by comparing its
 * label with the enable string resource. When they match, it logs an analytics event and asks the
 * host activity to enhance the Cliq scope. It dismisses the dialog either way.
 */
package com.adventnet.webmon.android.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment

import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.Constants

class WhatsNewDialogFragment : DialogFragment() {
    lateinit var contentTv: AppCompatTextView
    lateinit var positiveBtn: AppCompatButton
    lateinit var cancelBtn: AppCompatButton

    companion object {
        @JvmStatic
        fun newInstance(content: String, positiveButton: String, cancelButton: String) = WhatsNewDialogFragment().apply {
            arguments = Bundle().apply {
                putString(Constants.message, content)
                putString(Constants.positivebutton, positiveButton)
                putString(Constants.cancelButton, cancelButton)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back presses and outside taps cannot close the dialog, so the user must press one of the
        // buttons.
        isCancelable = false
        return inflater.inflate(R.layout.whats_new_dialog_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view)
        setupClickListeners()
    }

    private fun setupView(view: View) {
        positiveBtn = view.findViewById(R.id.btn_enable)
        contentTv = view.findViewById(R.id.tv_content)
        cancelBtn = view.findViewById(R.id.btn_not_now)
        contentTv.text = arguments?.getString(Constants.message)
        positiveBtn.text = arguments?.getString(Constants.positivebutton)
        // A null or empty cancel label hides the cancel button, e.g. newInstance(text, "OK", "")
        // shows only the positive button.
        if(arguments?.getString(Constants.cancelButton).isNullOrEmpty()) {
            cancelBtn.visibility = View.GONE
        } else {
            cancelBtn.visibility = View.VISIBLE
            cancelBtn.text = arguments?.getString(Constants.cancelButton)
        }
    }
    private fun setupClickListeners() {
        positiveBtn.setOnClickListener {
            // The enable path runs only when the positive label passed in matches the localized
            // enable text.
            if(positiveBtn.text == AppDelegate.instance.getString(R.string.enable)) {
                // The as? cast turns the scope call into a no-op when the host is not a
                // NavigationDrawerBaseActivity, though the event is still sent.
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Cliq_Scope_Enhacement_Enable_Button_Clicked)
                (activity as? NavigationDrawerBaseActivity)?.enhanceScopeForCliq()
            }
            // Runs after either branch, so every positive press closes the dialog.
            dismiss()
        }
        cancelBtn.setOnClickListener {
            dismiss()
        }
    }
}
